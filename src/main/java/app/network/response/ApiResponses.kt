/*
 * Wraps a call's outcome as its parsed body or a RetrofitException.
 */
package app.network.response

import co.classplus.app.data.network.retrofit.RetrofitException

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

data class ApiErrorResponse<T>(val exception: RetrofitException) : ApiResponse<T>()
