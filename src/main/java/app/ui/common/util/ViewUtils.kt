/*
 * Collects shared helpers: turning Retrofit failures into RetrofitException, setting view
 * visibility, and null-tolerant checks on flags, ids and strings.
 */
package app.ui.common.util

import android.view.View
import co.classplus.app.data.network.retrofit.RetrofitException
import com.google.gson.JsonParser
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException

/**
 * Small helpers the screens and presenters share.
 */
object ViewUtils {

    /**
     * Ignores retrofit and delegates to the one-argument form.
     */
    @JvmStatic
    fun errorFromResponse(response: Response<*>, retrofit: Retrofit): RetrofitException = errorFromResponse(response)

    /** An HTTP error carrying the status code and the message the server put in its JSON body. */
    @JvmStatic
    fun errorFromResponse(response: Response<*>): RetrofitException {
        // Reads the error body once. For example, {"message":"Bad coupon"} gives "Bad coupon". A
        // body of plain text fails to parse and falls back to the HTTP reason phrase.
        val message = response.errorBody()?.string()?.let { body ->
            runCatching { JsonParser.parseString(body).asJsonObject.get("message")?.asString }.getOrNull()
        } ?: response.message()
        return RetrofitException.httpError(response.code(), message)
    }

    /**
     * Existing RetrofitExceptions pass through, HTTP failures read their response, IO failures
     * count as network errors, and anything else is unexpected.
     */
    @JvmStatic
    fun errorFromThrowable(error: Throwable, retrofit: Retrofit): RetrofitException = when (error) {
        is RetrofitException -> error
        is HttpException -> errorFromResponse(error.response()!!)
        is IOException -> RetrofitException.networkError(error)
        else -> RetrofitException.unexpectedError(error)
    }

    @JvmStatic
    fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Feature flags are 1 when on. */
    @JvmStatic
    fun isEnabled(flag: Int?): Boolean = flag == 1

    /**
     * Null, 0 and negative ids all count as invalid.
     */
    @JvmStatic
    fun isValidId(id: Int?): Boolean = id != null && id > 0

    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isNotNullOrEmpty(text: String?): Boolean = isNotEmpty(text)

    @JvmStatic
    fun hasValue(text: String?): Boolean = isNotEmpty(text)

    /**
     * Unlike isNotEmpty, whitespace-only text is false here.
     */
    @JvmStatic
    fun isValidString(text: String?): Boolean = !text.isNullOrBlank()

    @JvmStatic
    fun toBoolean(value: Boolean?): Boolean = value == true
}

/** True when the count is missing or equals [empty]. */
fun Int?.isEmpty(empty: Int): Boolean = this == null || this == empty

/**
 * Gives VISIBLE for true and GONE for false.
 */
fun Boolean.toVisibility(): Int = ViewUtils.toVisibility(this)
