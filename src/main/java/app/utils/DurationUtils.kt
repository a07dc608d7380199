package app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * toMillis example: "1:02:03" folds to 3723 seconds, 3,723,000 ms. Each further field multiplies
 * by 60 again.
 */
object DurationUtils {

    @JvmStatic
    fun getDrawable(resId: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, resId)

    /**
     * "HH:MM:SS", "MM:SS" or "SS" to milliseconds; throws on null or malformed text.
     */
    @JvmStatic
    fun toMillis(duration: String?): Long =
        duration!!.split(":").fold(0L) { total, part -> total * 60 + part.trim().toLong() } * 1000
}
