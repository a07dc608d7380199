/*
 * Two Retrofit call adapter factories. The first delegates to the RxJava 2 factory and, for
 * Observable results, swaps any error for the one ViewUtils.errorFromThrowable builds from it. The
 * second turns a call into LiveData that runs once and posts an ApiResponse. Each get returns null
 * for types it does not serve, which lets Retrofit try the next registered factory.
 */
package app.client.core.data.network

import androidx.lifecycle.LiveData
import app.network.response.ApiResponse
import app.ui.common.util.ViewUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * RxJava 2 results whose errors reach subscribers as RetrofitException: HTTP errors with their code
 * and the server's message, network and unexpected failures too.
 */
class RxErrorHandlingCallAdapterFactory : CallAdapter.Factory() {
    private val original = RxJava2CallAdapterFactory.create()

    @Suppress("UNCHECKED_CAST")
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Null when the RxJava factory does not handle the return type, so this factory declines
        // it too.
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = wrapped.responseType()

            override fun adapt(call: Call<Any>): Any {
                val result = wrapped.adapt(call)
                // Only Observables are remapped; Single, Flowable and the other Rx types pass
                // through with their errors unchanged.
                if (result !is Observable<*>) return result
                return (result as Observable<Any>).onErrorResumeNext(Function<Throwable, ObservableSource<Any>> {
                    Observable.error(ViewUtils.errorFromThrowable(it, retrofit))
                })
            }
        }
    }
}

/**
 * Serves endpoints declared as LiveData<ApiResponse<T>>: the call runs when the LiveData first
 * becomes active and its result is posted once.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Only LiveData<ApiResponse<T>> is served; for LiveData<ApiResponse<User>> the body type
        // handed to Retrofit is User.
        if (getRawType(returnType) != LiveData::class.java) return null
        val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(resultType) != ApiResponse::class.java) return null
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, resultType as ParameterizedType), retrofit)
    }

    private class LiveDataCallAdapter<R>(private val bodyType: Type, private val retrofit: Retrofit) :
        CallAdapter<R, LiveData<ApiResponse<R>>> {
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> = object : LiveData<ApiResponse<R>>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                // Enqueues on the first activation only, because a Retrofit Call can run once;
                // later re-activations keep the last posted value.
                if (!started.compareAndSet(false, true)) return
                call.enqueue(object : Callback<R> {
                    // postValue is used because it may be called from any thread.
                    override fun onResponse(call: Call<R>, response: Response<R>) =
                        postValue(ApiResponse.fromResponse(response, retrofit))

                    override fun onFailure(call: Call<R>, t: Throwable) =
                        postValue(ApiResponse.fromThrowable(t, retrofit))
                })
            }
        }
    }
}
