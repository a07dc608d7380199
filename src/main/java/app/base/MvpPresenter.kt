package app.base

/**
 * A presenter is attached to its view when the screen starts and detached when it is destroyed,
 * which also disposes the calls it started.
 */
interface MvpPresenter<V : MessageView?> {
    fun onAttach(mvpView: V)
    /**
     * The screens here call this from onDestroy, before super.onDestroy.
     */
    fun onDetach()
}
