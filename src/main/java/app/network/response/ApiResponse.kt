/*
 * Wraps the outcome of a Retrofit call as either a success holding the body or an error holding a
 * RetrofitException. fromResponse picks the case from the HTTP result, fromThrowable covers calls
 * that threw, and both pass failures through ViewUtils to build the exception.
 */
package app.network.response

import co.classplus.app.ClassplusApplication
import co.classplus.app.R
import co.classplus.app.data.network.retrofit.RetrofitException
import app.ui.common.util.ViewUtils
import retrofit2.Response
import retrofit2.Retrofit

sealed class ApiResponse<out T> {

  /**
   * Unchecked cast: reading this on an error response throws ClassCastException, so test the type
   * or the error property first.
   */
  val data: T
    get() = (this as ApiSuccessResponse<T>).body

  /**
   * The safe cast yields null on a success.
   */
  val error: RetrofitException?
    get() = (this as? ApiErrorResponse)?.exception

  companion object {

    fun <T> fromThrowable(error: Throwable, retrofit: Retrofit): ApiErrorResponse<T> {
      return ApiErrorResponse(ViewUtils.errorFromThrowable(error, retrofit))
    }

    fun <T> fromResponse(response: Response<T>, retrofit: Retrofit): ApiResponse<T> {
      if (response.isSuccessful) {
        val body = response.body()
        // A missing body or 204 No Content is reported as an error
        return if (body == null || response.code() == 204) {
          ApiErrorResponse(
            RetrofitException.unexpectedError(
              Exception(
                ClassplusApplication.appContext().getString(R.string.empty_server_response)
              )
            )
          )
        } else ApiSuccessResponse(
          body
        )
      } else {
        return ApiErrorResponse(ViewUtils.errorFromResponse(response, retrofit))
      }
    }
  }
}
