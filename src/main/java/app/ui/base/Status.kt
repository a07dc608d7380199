package app.ui.base

/**
 * State of a [Resource]. Callers use exhaustive `when` without `else`, so keep exactly these three.
 */
enum class Status {
    /**
     * Each Resource factory sets exactly one of these.
     */
    LOADING,
    SUCCESS,
    ERROR
}
