/*
 * Lists the callbacks through which a presenter hands results back to the course overview screen:
 * the overview itself, live sessions and classes, course lists, status changes and coupons. Most
 * model parameters are nullable, and the implementing activity fills in defaults for missing
 * values. For both paged callbacks, showUpcomingLiveClasses and showCouponDetails, the activity
 * treats loadMore as true to mean a first page that replaces its stored list.
 */
package app.ui.videostore.courseoverview.presenter

import app.base.MessageView
import co.classplus.app.data.model.liveClasses.LiveDataResponseModel
import co.classplus.app.data.model.videostore.course.CourseListModel
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingListResponseModel

/** The video-store course overview with its live classes, downloads and coupons. */
interface CourseOverviewView : MessageView {
    fun showProgress()
    fun hideProgress()
    fun showMessage(message: String)
    fun showOverview(overview: GetOverviewModel.OverviewModel?, states: GetOverviewModel.States?)
    fun showRestrictedMessage(message: String?)
    fun onCourseAddedToLibrary()
    fun showLiveSession(session: LiveDataResponseModel.LiveSession, scd: Boolean)
    fun showCourseList(courseId: Int, courses: ArrayList<CourseListModel.Course>?)
    fun onClassDeleted()
    fun updateLikeStatus(status: Int)
    /**
     * The class list is non-null; an empty list still redraws the view from what is stored.
     */
    fun showUpcomingLiveClasses(loadMore: Boolean, classes: ArrayList<UpcomingListResponseModel.UpcomingLiveModel>)
    fun showCouponApplied(code: String, redemptionId: String?)
    fun showCouponRedeemed(code: String, redemptionId: String?)
    /**
     * The model may be null, in which case the activity adds no coupons.
     */
    fun showCouponDetails(loadMore: Boolean, coupons: CourseCouponsModel?)
    fun showMaxDiscount(coupon: CourseMaxDiscountCouponModel?)
    fun showCouponList(coupons: CourseCouponsModel?)
}
