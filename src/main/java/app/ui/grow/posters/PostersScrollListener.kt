package app.ui.grow.posters

import androidx.recyclerview.widget.RecyclerView

/**
 * While [recyclerView] is being dragged its parents may not take the touch; when it comes to
 * rest they may again.
 */
class PostersScrollListener(private val recyclerView: RecyclerView) : RecyclerView.OnScrollListener() {

    /**
     * Settling is left alone, so the block set on drag stays until the list is fully idle.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING ->
                this.recyclerView.parent?.requestDisallowInterceptTouchEvent(true)
            RecyclerView.SCROLL_STATE_IDLE ->
                this.recyclerView.parent?.requestDisallowInterceptTouchEvent(false)
        }
    }
}
