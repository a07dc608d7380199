package app.ui.grow.posters

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a horizontal list's drags from being taken by its parents (such as the pull-to-refresh
 * layout) once a touch starts on it. Never consumes the touch itself.
 */
class TagTouchListener : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            // Asked of the parent, not of the list, so the list itself can still start scrolling.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                rv.parent?.requestDisallowInterceptTouchEvent(true)
        }
        // Returning false leaves the touch to the list, so onTouchEvent below is never called.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    /**
     * Nothing to reset: this listener keeps no state.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
