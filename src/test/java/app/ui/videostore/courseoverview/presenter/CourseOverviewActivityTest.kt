/*
 * Tests a course overview screen whose views show plain-text results of its calls to the backend
 * rule's server. launch stores the activity in a field that the text, type and click helpers read,
 * so launch must run first in every test. Each click drains the main looper so the answer is on
 * screen before the next check. Tests set saved state or the user type through the app's data
 * manager before launching, and inspect the server's call log for offsets and graph-api calls.
 */
package app.ui.videostore.courseoverview.presenter

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.BackendRule
import co.classplus.app.ClassplusApplication
import co.classplus.app.R
import co.classplus.app.ui.base.BasePresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CourseOverviewActivityTest {
    @get:Rule
    val rule = BackendRule()

    private val app = ApplicationProvider.getApplicationContext<ClassplusApplication>()
    private lateinit var activity: CourseOverviewActivity

    private fun launch(courseId: Int) {
        val intent = Intent(app, CourseOverviewActivity::class.java).putExtra(CourseOverviewActivity.EXTRA_COURSE_ID, courseId)
        // setup takes the activity through create, start, resume and visible. The idle afterwards
        // lets the first calls answer.
        activity = Robolectric.buildActivity(CourseOverviewActivity::class.java, intent).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Only fills the field; nothing is sent until a button is clicked.
     */
    private fun type(id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    private fun click(id: Int) {
        activity.findViewById<TextView>(id).performClick()
        idle()
    }

    private fun offsetsSent() = rule.backend.calls("/v2/course/live/upcoming").map { it.query("offset") }

    @Test
    fun showsTheOverviewWithItsStateAfterARetryAndPagesTheUpcomingClasses() {
        // Saved before launch so the overview can show the state's name, Karnataka.
        app.appComponent.dataManager().saveSelectedState("KA", "Karnataka")
        // Only the first course call fails, so the retry gets the normal answer.
        rule.backend.failNext("/v2/course/5", 500, "Server is busy")
        launch(5)
        assertEquals("Server is busy", text(R.id.tv_error))

        click(R.id.btn_retry)
        assertEquals("Physics Foundation\nMechanics and waves for class 11\nPrice: 4999\nState: Karnataka", text(R.id.tv_overview))

        // A full first page moves the offset on; the short second page ends paging.
        assertEquals(20, text(R.id.tv_classes).lines().size)
        // The first page filled all 20 rows, so the next request starts at offset 20. It brings 5
        // more, for 25 in all, which is fewer than a full page. The later tap is therefore
        // expected to send nothing, leaving the call count at 2.
        click(R.id.btn_more_classes)
        assertEquals(listOf("0", "20"), offsetsSent())
        assertEquals(25, text(R.id.tv_classes).lines().size)
        assertTrue(text(R.id.tv_classes).endsWith("125. Gravitation 5 · 2025-07-25T17:00"))
        click(R.id.btn_more_classes)
        assertEquals(2, offsetsSent().size)
    }

    @Test
    fun theSignedInStudentSeesTheCoursesCouponsAndTheBestOne() {
        launch(5)
        click(R.id.btn_coupons)
        assertEquals("3 coupons\nWELCOME10: Welcome 10%\nFLAT500: Flat 500 off\nEARLY20: Early bird 20%", text(R.id.tv_coupons))
        click(R.id.btn_best_coupon)
        // Expects EARLY20, saving 800, to be chosen over FLAT500, which saves 500.
        assertEquals("Best coupon: EARLY20 saves 800", text(R.id.tv_result))
    }

    @Test
    fun aKnownCodeIsAppliedAnUnknownOneShowsTheServerErrorAndReversingRestoresThePrice() {
        launch(5)
        type(R.id.et_coupon_code, "FLAT500")
        click(R.id.btn_apply_coupon)
        // Applying gives redemption R1, which the price call then reports along with discount 500.
        assertEquals("Coupon FLAT500 applied, redemption R1", text(R.id.tv_result))
        click(R.id.btn_course_price)
        assertEquals("Price 4999, discount 500, redemption R1", text(R.id.tv_result))

        type(R.id.et_coupon_code, "NOSUCH")
        click(R.id.btn_apply_coupon)
        assertEquals("Invalid coupon code", ShadowToast.getTextOfLatestToast())

        type(R.id.et_coupon_code, "FLAT500")
        // Reversing the same code must bring the price back to discount 0 with no redemption.
        click(R.id.btn_reverse_coupon)
        assertEquals("Coupon FLAT500 reversed", text(R.id.tv_result))
        click(R.id.btn_course_price)
        assertEquals("Price 4999, discount 0, redemption none", text(R.id.tv_result))
    }

    @Test
    fun aRestrictedCourseShowsItsMessageAndItsCouponListsNullErrorShowsNothing() {
        // Sets the tutor user type before launch, so the coupon call runs as a tutor.
        app.appComponent.dataManager().setUserType(BasePresenter.USER_TYPE_TUTOR)
        launch(6)
        assertEquals("This course is not available in your region", text(R.id.tv_message))

        click(R.id.btn_coupons)
        // Exactly one graph-api call is made, yet no toast appears and the coupon text stays
        // empty. A null error in that answer must show nothing.
        assertEquals(1, rule.backend.calls("/cams/graph-api").size)
        assertNull(ShadowToast.getLatestToast())
        assertEquals("", text(R.id.tv_coupons))
    }

    @Test
    fun aDownloadQueuedFromTheScreenIsFoundByIndexAndRemoved() {
        launch(5)
        type(R.id.et_content_id, "77")
        type(R.id.et_content_name, "Intro to vectors")
        click(R.id.btn_queue_download)
        click(R.id.btn_find_download)
        // Index 0 while the download is queued; -1 after removal means it is no longer found.
        assertEquals("Download 77 is at index 0", text(R.id.tv_result))

        click(R.id.btn_remove_download)
        click(R.id.btn_find_download)
        assertEquals("Download 77 is at index -1", text(R.id.tv_result))
    }
}
