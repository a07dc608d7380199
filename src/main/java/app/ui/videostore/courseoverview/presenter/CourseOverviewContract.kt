/*
 * Declares the presenter calls that the course overview screen makes, added to attach and detach
 * from MvpPresenter. Paging goes through the loadMore flag of fetchUpcomingLiveClasses and
 * fetchCouponList together with isLoading, hasNextPage and setLoading. The screen calls
 * setLoading(false) itself when a page arrives.
 */
package app.ui.videostore.courseoverview.presenter

import android.os.Bundle
import app.base.MvpPresenter
import co.classplus.app.data.model.videostore.content.ContentBaseModel

interface CourseOverviewContract<V : CourseOverviewView> : MvpPresenter<V> {
    fun isLoading(): Boolean
    fun hasNextPage(): Boolean
    fun setLoading(loading: Boolean)
    /**
     * couponId defaults to null, so callers may leave it out.
     */
    fun loadCourseOverview(courseId: Int, loadFromApi: Boolean, couponId: Int? = null)
    fun addCourseToLibrary(courseId: Int)
    fun enqueueDownload(contentBaseModel: ContentBaseModel, courseId: Int, folderId: String?)
    fun getItemIndex(videoId: String): Int
    fun removeItem(videoId: String)
    fun fetchCourseListByUrl(courseId: Int, resourceUrl: String)
    fun setLiveClassType(type: Int)
    fun deleteLiveClass(id: Int)
    fun updateCourseStatus(courseId: Int, status: Int)
    /**
     * isBundling is nullable, and the screen passes false.
     */
    fun fetchUpcomingLiveClasses(loadMore: Boolean, courseId: Int, isBundling: Boolean?)
    fun recordContentView(courseId: Int, contentId: Int, contentType: Int)
    fun onRetry(bundle: Bundle?, action: String?)
    fun applyCoupon(code: String, courseId: Int, redeemId: String?)
    fun reverseCoupon(code: String, redemptionId: String)
    fun fetchCouponList(loadMore: Boolean, courseId: Int)
    fun fetchMaxDiscountCoupon(courseId: Int)
    fun fetchCourseCoupons(courseId: Int)
}
