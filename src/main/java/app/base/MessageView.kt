package app.base

/**
 * What every screen shows for its presenter: loading, a short message, and an error that can offer
 * to repeat the failed call.
 */
interface MessageView {
    /**
     * Each screen supplies its own spinner; nothing here pairs show with hide.
     */
    fun showLoading()
    fun hideLoading()
    /**
     * The message may be null, so every implementation has to cope with no text.
     */
    fun showToast(message: String?)

    /**
     * Called by the presenter's error handler; [retry] is null when the failed call cannot be
     * repeated.
     */
    fun onError(message: String?, retry: (() -> Unit)?)
}
