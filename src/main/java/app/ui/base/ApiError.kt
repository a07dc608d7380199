package app.ui.base

import co.classplus.app.data.network.retrofit.RetrofitException

/**
 * The error of a failed [Resource]; its message is the server's error message, if any.
 */
class ApiError(val retrofitException: RetrofitException?) : Throwable(retrofitException?.errorMessage)
