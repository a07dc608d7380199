package app.ui.base

/**
 * A value loaded for the UI with its [status]; [data] may also be present while loading or after
 * an error (e.g. the previous value).
 */
data class Resource<T>(val status: Status, val data: T?, val error: Throwable?) {
    companion object {
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)

        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        /**
         * Keeping data lets a screen go on showing the last value beside the error.
         */
        fun <T> error(error: Throwable?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, error)
    }
}
