/*
 * Shows a video-store course overview. Each button runs one presenter action on values read from
 * the text fields, and each outcome is written into a few text views. onCreate injects the
 * activity, attaches it as the presenter's view, reads the course id, wires the buttons, and then
 * asks for the overview and the first page of upcoming live classes; onDestroy detaches it. The
 * live-class and coupon "more" buttons both check the same presenter calls, hasNextPage and
 * isLoading. The page callbacks call setLoading(false). The activity keeps the gathered classes
 * and coupons itself and redraws each view from its whole list.
 */
package app.ui.videostore.courseoverview.presenter

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.ui.base.BaseActivity
import co.classplus.app.R
import co.classplus.app.data.model.liveClasses.LiveDataResponseModel
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.course.CourseListModel
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingListResponseModel
import javax.inject.Inject

/**
 * A video-store course's overview (extra [EXTRA_COURSE_ID]) with the saved state and its upcoming
 * live classes page by page; controls for the library, live sessions and classes, the course status
 * and list, content views, downloads and coupons act on what is typed in the fields.
 */
class CourseOverviewActivity : BaseActivity(), CourseOverviewView {

    companion object {
        /**
         * Read in onCreate. When the extra is missing, -1 is passed as the course id to every
         * presenter call.
         */
        const val EXTRA_COURSE_ID = "courseId"
    }

    @Inject
    lateinit var presenter: CourseOverviewPresenter<CourseOverviewView>

    private var courseId = -1
    /**
     * Upcoming live classes gathered across pages; cleared when showUpcomingLiveClasses receives
     * loadMore as true.
     */
    private val classes = ArrayList<UpcomingListResponseModel.UpcomingLiveModel>()
    /**
     * Coupons gathered across pages, kept the same way as the classes above.
     */
    private val coupons = ArrayList<CourseCouponsModel.Coupon>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_overview)
        // Must run before onAttach, because presenter is lateinit; reading it before injection
        // throws UninitializedPropertyAccessException.
        appComponent.inject(this)
        presenter.onAttach(this)
        courseId = intent.getIntExtra(EXTRA_COURSE_ID, -1)

        onClick(R.id.btn_more_classes) {
            // The guard stops a tap during a request, or after the last page, from asking again.
            // Passing false asks for a later page; showUpcomingLiveClasses treats true as the
            // first page.
            if (presenter.hasNextPage() && !presenter.isLoading()) presenter.fetchUpcomingLiveClasses(false, courseId, false)
        }
        onClick(R.id.btn_add_library) { presenter.addCourseToLibrary(courseId) }
        // An empty or non-numeric session field is sent as 0 through number.
        onClick(R.id.btn_live_session) { presenter.fetchAgoraSession(number(R.id.et_session_id), false) }
        onClick(R.id.btn_delete_class) {
            // The type and the delete are two separate calls, and the type is set first.
            presenter.setLiveClassType(number(R.id.et_class_type))
            presenter.deleteLiveClass(number(R.id.et_class_id))
        }
        onClick(R.id.btn_status) { presenter.updateCourseStatus(courseId, number(R.id.et_status)) }
        onClick(R.id.btn_course_list) { presenter.fetchCourseListByUrl(courseId, text(R.id.et_url)) }
        onClick(R.id.btn_record_view) {
            presenter.recordContentView(courseId, number(R.id.et_content_id), number(R.id.et_content_type))
        }
        onClick(R.id.btn_queue_download) {
            // The id comes from number, so a non-numeric field gives 0, while the name is taken as
            // typed.
            val content = ContentBaseModel().apply { id = number(R.id.et_content_id); name = text(R.id.et_content_name) }
            presenter.enqueueDownload(content, courseId, null)
            // The message is shown as soon as enqueueDownload returns, not from any callback.
            showResult(getString(R.string.co_download_queued, content.name))
        }
        onClick(R.id.btn_find_download) {
            val videoId = text(R.id.et_content_id)
            // Here the content id is passed as text, while queueing the download above reads the
            // same field as a number.
            showResult(getString(R.string.co_download_index, videoId, presenter.getItemIndex(videoId)))
        }
        onClick(R.id.btn_remove_download) {
            presenter.removeItem(text(R.id.et_content_id))
            // The field is read again after the removal for the message.
            showResult(getString(R.string.co_download_removed, text(R.id.et_content_id)))
        }
        // Passing true starts again from the first page of coupons; showCouponDetails clears the
        // stored list for it.
        onClick(R.id.btn_coupons) { presenter.fetchCouponList(true, courseId) }
        onClick(R.id.btn_more_coupons) {
            // This is the same guard as the live-class button and uses the same two presenter
            // calls.
            if (presenter.hasNextPage() && !presenter.isLoading()) presenter.fetchCouponList(false, courseId)
        }
        onClick(R.id.btn_best_coupon) { presenter.fetchMaxDiscountCoupon(courseId) }
        onClick(R.id.btn_apply_coupon) {
            presenter.applyCoupon(text(R.id.et_coupon_code), courseId, text(R.id.et_redemption_id))
        }
        // showCouponApplied fills the redemption id field and showCouponRedeemed empties it, so a
        // coupon can be reversed right after applying it without retyping.
        onClick(R.id.btn_reverse_coupon) { presenter.reverseCoupon(text(R.id.et_coupon_code), text(R.id.et_redemption_id)) }
        onClick(R.id.btn_course_price) { presenter.fetchCourseCoupons(courseId) }

        // Loads from the API; couponId is left at its default.
        presenter.loadCourseOverview(courseId, true)
        // Asks for the first page of live classes, with isBundling false.
        presenter.fetchUpcomingLiveClasses(true, courseId, false)
    }

    override fun onDestroy() {
        // Detaches the view before the activity's own teardown runs.
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * Every id is looked up as a TextView; buttons qualify because Button extends TextView.
     */
    private fun onClick(id: Int, action: () -> Unit) = findViewById<TextView>(id).setOnClickListener { action() }

    private fun text(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    /**
     * "12" gives 12, while "" and "abc" both give 0, so a typed 0 and an empty field look the
     * same.
     */
    private fun number(id: Int): Int = text(id).toIntOrNull() ?: 0

    private fun show(id: Int, text: String) {
        findViewById<TextView>(id).text = text
    }

    private fun showResult(text: String) = show(R.id.tv_result, text)

    override fun showProgress() = showLoading()

    override fun hideProgress() = hideLoading()

    override fun showMessage(message: String) = show(R.id.tv_message, message)

    /**
     * A null message becomes empty text, which clears the message view.
     */
    override fun showRestrictedMessage(message: String?) = show(R.id.tv_message, message.orEmpty())

    override fun showOverview(overview: GetOverviewModel.OverviewModel?, states: GetOverviewModel.States?) {
        // Null name, description or price lines are dropped. The state line is always present, and
        // shows co_no_state when states or its name is null.
        show(R.id.tv_overview, listOfNotNull(
            overview?.name,
            overview?.description,
            overview?.price?.let { getString(R.string.co_price, it) },
            getString(R.string.co_state, states?.name ?: getString(R.string.co_no_state))
        ).joinToString("\n"))
    }

    override fun onCourseAddedToLibrary() = showResult(getString(R.string.co_added_library))

    override fun showLiveSession(session: LiveDataResponseModel.LiveSession, scd: Boolean) =
        showResult(getString(R.string.co_live_session, session.sessionId, session.name, session.url))

    override fun showCourseList(courseId: Int, courses: ArrayList<CourseListModel.Course>?) =
        showResult(getString(R.string.co_courses, courses.orEmpty().joinToString { it.name }))

    override fun onClassDeleted() = showResult(getString(R.string.co_class_deleted))

    override fun updateLikeStatus(status: Int) = showResult(getString(R.string.co_status, status))

    /** A first page (loadMore, as the presenter names it) replaces the list; later pages add to it. */
    override fun showUpcomingLiveClasses(loadMore: Boolean, classes: ArrayList<UpcomingListResponseModel.UpcomingLiveModel>) {
        // Clears the loading flag once a page has been shown, so the "more" button's guard can
        // pass again.
        presenter.setLoading(false)
        // For example, true with 10 classes shows 10; a later call with false and 5 classes shows
        // 15.
        if (loadMore) this.classes.clear()
        this.classes.addAll(classes)
        show(R.id.tv_classes, this.classes.joinToString("\n") { "${it.id}. ${it.name} · ${it.startTime}" })
    }

    override fun showCouponApplied(code: String, redemptionId: String?) {
        // Keeps the redemption id in its field, where the apply and reverse buttons read it.
        findViewById<EditText>(R.id.et_redemption_id).setText(redemptionId)
        showResult(getString(R.string.co_coupon_applied, code, redemptionId))
    }

    override fun showCouponRedeemed(code: String, redemptionId: String?) {
        findViewById<EditText>(R.id.et_redemption_id).setText("")
        showResult(getString(R.string.co_coupon_reversed, code))
    }

    override fun showCouponDetails(loadMore: Boolean, coupons: CourseCouponsModel?) {
        presenter.setLoading(false)
        if (loadMore) this.coupons.clear()
        // A null response, data or coupon list adds nothing, and the count line then shows 0.
        this.coupons.addAll(coupons?.data?.couponsList.orEmpty())
        // The count is the response's totalCount, not the size of the stored list.
        val lines = listOf(getString(R.string.co_coupon_count, coupons?.data?.totalCount ?: 0)) +
            this.coupons.map { "${it.code}: ${it.name}" }
        show(R.id.tv_coupons, lines.joinToString("\n"))
    }

    override fun showMaxDiscount(coupon: CourseMaxDiscountCouponModel?) {
        // An optimum coupon whose hasCoupon is false is treated the same as no coupon.
        val best = coupon?.data?.optimumCoupon?.takeIf { it.hasCoupon }
        // A null maxDiscount is shown as 0.
        showResult(best?.let { getString(R.string.co_max_discount, it.coupon?.code, it.maxDiscount ?: 0L) }
            ?: getString(R.string.co_no_coupon))
    }

    override fun showCouponList(coupons: CourseCouponsModel?) {
        val data = coupons?.data
        // A missing price or discount is shown as 0, and a missing redeem id as co_none.
        showResult(getString(R.string.co_course_price_value, data?.price ?: 0L, data?.discount ?: 0L,
            data?.redeemId ?: getString(R.string.co_none)))
    }
}
