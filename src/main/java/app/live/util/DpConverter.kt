package app.live.util

import android.content.res.Resources

/**
 * Rounds half away from zero, so -1.5 px gives -2, not -1.
 */
object DpConverter {
    /**
     * Converts [dp] to whole pixels with the device density, rounding to the nearest pixel.
     */
    fun toPx(dp: Float): Int {
        val px = dp * Resources.getSystem().displayMetrics.density
        return (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
    }
}
