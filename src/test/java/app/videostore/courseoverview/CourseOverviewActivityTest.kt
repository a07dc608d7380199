/*
 * Tests the store's course screen with ActivityScenario against the backend rule's server and the
 * PaymentGateway test object. The gateway is reset before each test so no approved payment carries
 * over. Each test launches a course, drains the main looper inside onActivity and reads views by
 * id. One test follows a batch row into the batch resources screen, another checks that a purchase
 * reaches the server only after the gateway approves, and the last separates a 406, shown without
 * retry, from other failures, which can be retried.
 */
package app.videostore.courseoverview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.BackendRule
import app.batch.resources.BatchResourcesActivity
import app.payment.PaymentGateway
import co.classplus.app.ClassplusApplication
import co.classplus.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CourseOverviewActivityTest {
    @get:Rule
    val rule = BackendRule()

    private val app = ApplicationProvider.getApplicationContext<ClassplusApplication>()

    @Before
    fun resetGateway() = PaymentGateway.reset()

    /**
     * Each call starts a new activity. The server's call log spans every launch in a test, so the
     * counts include earlier launches.
     */
    private fun launch(courseId: Int) = ActivityScenario.launch<CourseOverviewActivity>(
            Intent(app, CourseOverviewActivity::class.java).putExtra(CourseOverviewActivity.EXTRA_COURSE_ID, courseId))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Two overloads let both the activity and a list row read a TextView's text by id.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun showsTheCourseWithItsBatchesAndATapOpensThatBatch() {
        // Set before launch; the screen shows it as "Courses: 3".
        app.appComponent.dataManager().setCount(3)
        launch(5).onActivity { a ->
            idle()
            assertEquals("Physics Foundation", a.text(R.id.tv_course_name))
            assertEquals("Mechanics and waves for class 11", a.text(R.id.tv_course_description))
            assertEquals("Price: 4999", a.text(R.id.tv_course_price))
            assertEquals("Courses: 3", a.text(R.id.tv_course_count))

            val rows = a.findViewById<RecyclerView>(R.id.rv_batches)
            // childCount counts only laid-out rows. Index 1 is the second batch, Physics B.
            assertEquals(2, rows.childCount)
            val row = rows.getChildAt(1)
            assertEquals(listOf("Physics B", "Physics Foundation", "Physics", "Arun Das", "1 video", "4 files", "0 tests"),
                    listOf(R.id.tv_batch_name, R.id.tv_course_name, R.id.tv_subject_name, R.id.tv_tutor_name,
                            R.id.tv_num_videos, R.id.tv_num_files, R.id.tv_num_tests).map { row.text(it) })

            row.performClick()
            // Takes the intent the row click tried to start, so no batch screen has to run for the
            // check.
            val started = shadowOf(a).nextStartedActivity
            assertEquals(BatchResourcesActivity::class.java.name, started.component!!.className)
            assertEquals("PHY-B", started.getStringExtra(BatchResourcesActivity.EXTRA_BATCH_CODE))
        }
    }

    @Test
    fun thePurchaseIsSentOnlyAfterTheGatewayPays() {
        launch(5).onActivity { a ->
            idle()
            val buy = a.findViewById<Button>(R.id.btn_buy)
            // With no approved payment the gateway declines, and no purchase request reaches the
            // server.
            buy.performClick()
            idle()
            assertEquals("Payment was not completed", a.text(R.id.tv_purchase))
            assertTrue(rule.backend.calls("/v2/course/purchase").isEmpty())

            // Approves only the next payment. The recorded purchase must then carry course 5, its
            // price of 4999 and a transaction id that the gateway marked as paid.
            PaymentGateway.approveNextPayment()
            buy.performClick()
            idle()
            assertEquals("Course purchased", a.text(R.id.tv_purchase))
            val purchase = rule.backend.state.getAsJsonArray("purchases").single().asJsonObject
            assertEquals(5, purchase["courseId"].asInt)
            assertEquals(4999L, purchase["totalAmount"].asLong)
            assertTrue(PaymentGateway.isPaid(purchase["paymentTransactionId"].asString))
        }
    }

    @Test
    fun a406ShowsTheServersMessageWithoutRetryWhileOtherErrorsRetry() {
        launch(6).onActivity { a ->
            idle()
            assertEquals("This course is not available in your region", a.text(R.id.tv_error))
            assertEquals(View.GONE, a.findViewById<View>(R.id.btn_retry).visibility)
            // A single call shows the 406 answer was not retried.
            assertEquals(1, rule.backend.calls("/v2/course/6").size)
        }

        // Set after course 6's launch so only course 5's first call fails, with 503.
        rule.backend.failNext("/v2/course/5", 503, "Store is busy")
        launch(5).onActivity { a ->
            idle()
            assertEquals("Store is busy", a.text(R.id.tv_error))
            a.findViewById<Button>(R.id.btn_retry).performClick()
            idle()
            assertEquals("Physics Foundation", a.text(R.id.tv_course_name))
            // Two calls: the failed one and the retry.
            assertEquals(2, rule.backend.calls("/v2/course/5").size)
        }
    }
}
