/*
 * Loads a course's details and records a course purchase through the data manager with the stored
 * access token. Each request runs on the io scheduler and delivers its result on the ui scheduler.
 * Both calls show loading first and pass a result to the view only while the view is still
 * attached. On failure, the arguments are saved in a Bundle under a tag so onRetry can rerun the
 * same call.
 */
package app.videostore.courseoverview

import android.os.Bundle
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CourseOverviewPresenterImpl<V : CourseOverviewView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CourseOverviewPresenter<V> {

    companion object {
        /**
         * These tags go to handleError with the saved Bundle, and onRetry matches on the same
         * strings.
         */
        const val API_GET_COURSE_DETAIL = "API_GET_COURSE_DETAIL"
        const val API_PURCHASE_COURSE = "API_PURCHASE_COURSE"
    }

    override fun getCourseCount(): Int = dataManager.getCourseCount()

    override fun purchaseCourse(courseId: Int, razorpayTransactionId: String, totalAmount: Long) {
        getView().showLoading()
        // Adding the subscription to compositeDisposable lets it be disposed together with the
        // presenter's other requests.
        compositeDisposable.add(dataManager.purchaseCourse(dataManager.getAccessToken(), buildPurchaseParams(courseId, razorpayTransactionId, totalAmount))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe( {
                    if (isViewAttached) {
                        getView().hideLoading()
                        getView().showPurchaseSuccess()
                    }
                }, {
                    if (isViewAttached) {
                        getView().hideLoading()
                        val params = Bundle()
                        params.putInt("PARAM_COURSE_ID", courseId)
                        params.putString("PARAM_TRANSACTION_ID", razorpayTransactionId)
                        params.putLong("PARAM_AMOUNT", totalAmount)
                        // A failure that is not a RetrofitException reaches handleError as null.
                        handleError(it as? RetrofitException, params, API_PURCHASE_COURSE)
                    }
                }))
    }

    /**
     * For example, course 12, transaction "tx" and amount 500 give
     * {"courseId":12,"paymentTransactionId":"tx","totalAmount":500}.
     */
    fun buildPurchaseParams(courseId: Int, paymentTransactionId: String, totalAmount: Long): JsonObject =
            JsonObject().apply {
                addProperty("courseId", courseId)
                addProperty("paymentTransactionId", paymentTransactionId)
                addProperty("totalAmount", totalAmount)
            }

    // Repeats the call named by tag with the parameters saved when it failed
    override fun onRetry(bundle: Bundle?, tag: String?) {
        when (tag) {
            // The keys read here must match those written in the failure handlers; a missing key
            // reads as 0.
            API_GET_COURSE_DETAIL -> bundle!!.run { fetchCourseDetail(getInt("PARAM_COURSE_ID")) }
            API_PURCHASE_COURSE -> bundle!!.run { purchaseCourse(getInt("PARAM_COURSE_ID"),
                    getString("PARAM_TRANSACTION_ID")!!, getLong("PARAM_AMOUNT")) }
        }
    }

    override fun fetchCourseDetail(courseId: Int) {
        getView().showLoading()
        compositeDisposable.add(dataManager.getCourseDetail(dataManager.getAccessToken(), courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe( {
                    if (isViewAttached) {
                        getView().hideLoading()
                        getView().showCourseDetail(it.courseData!!.courseDetailModel)
                    }
                }, {
                    if (isViewAttached) {
                        getView().hideLoading()
                        val error = it as? RetrofitException
                        // A 406 response shows the server's message directly and saves no retry
                        // parameters. Any other failure, including one that is not a
                        // RetrofitException, goes to handleError.
                        if (error?.code == 406) getView().showError(error.errorMessage)
                        else {
                            val params = Bundle()
                            params.putInt("PARAM_COURSE_ID", courseId)
                            handleError(error, params, API_GET_COURSE_DETAIL)
                        }
                    }
                }))
    }

}
