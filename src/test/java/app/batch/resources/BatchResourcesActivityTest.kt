/*
 * Checks BatchResourcesActivity against the backend that BackendRule starts: each test launches it
 * with a batch code, drains the main looper, then reads views by id and inspects the backend's
 * recorded calls. dataManager is fetched from the app component on each access, so a test can
 * change stored settings before launching.
 */
package app.batch.resources

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.BackendRule
import co.classplus.app.ClassplusApplication
import co.classplus.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatchResourcesActivityTest {
    @get:Rule
    val rule = BackendRule()

    private val app = ApplicationProvider.getApplicationContext<ClassplusApplication>()
    private val dataManager get() = app.appComponent.dataManager()

    private fun launch(batchCode: String) = ActivityScenario.launch<BatchResourcesActivity>(
            Intent(app, BatchResourcesActivity::class.java).putExtra(BatchResourcesActivity.EXTRA_BATCH_CODE, batchCode))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheBatchItsTabsAndAVideosStatus() {
        launch("PHY-B").onActivity { a ->
            idle()
            assertEquals("Tabs: Students, Resources", a.text(R.id.tv_tabs))
            assertEquals("Physics B", a.text(R.id.tv_batch_name))
            assertEquals("Physics Foundation · Physics · 1 student", a.text(R.id.tv_batch_details))
            assertEquals("Resources are on", a.text(R.id.tv_resources_enabled))
            // With no selected user, the overview request carries no studentId query parameter.
            assertNull(rule.backend.calls("/v2/batches/PHY-B/overview").single().query("studentId"))

            a.findViewById<EditText>(R.id.et_video_id).setText("yt-optics")
            a.findViewById<Button>(R.id.btn_resource_status).performClick()
            idle()
            assertEquals("Video yt-optics: Processed", a.text(R.id.tv_resource_status))
        }
    }

    @Test
    fun aSelectedStudentGetsTheirViewAndNoOrgSettingsMeansResourcesOff() {
        // Set before launch, so the first overview request already carries studentId 32.
        dataManager.setSelectedUserId(32)
        // Clearing the stored settings leaves no resources flag, and the screen then reports
        // resources as off.
        dataManager.setOrgSettings(null)
        launch("PHY-A").onActivity { a ->
            idle()
            assertEquals("32", rule.backend.calls("/v2/batches/PHY-A/overview").single().query("studentId"))
            assertEquals("Viewing as Neha Singh", a.text(R.id.tv_batch_student))
            assertEquals("Resources are off", a.text(R.id.tv_resources_enabled))
        }
    }

    @Test
    fun aFailedBatchDetailIsFetchedAgainOnRetry() {
        // Only the next overview request fails, with status 500 and this message; the retry gets
        // the seeded answer.
        rule.backend.failNext("/v2/batches/PHY-A/overview", 500, "Batch service is down")
        launch("PHY-A").onActivity { a ->
            idle()
            assertEquals("Batch service is down", a.text(R.id.tv_error))
            // While the error shows, no batch detail has been filled in.
            assertEquals("", a.text(R.id.tv_batch_name))

            a.findViewById<Button>(R.id.btn_retry).performClick()
            idle()
            assertEquals("Physics A", a.text(R.id.tv_batch_name))
            // Two overview calls, the failed one and the retry, while the tabs endpoint is hit
            // once, so the retry repeats only the request that failed.
            assertEquals(2, rule.backend.calls("/v2/batches/PHY-A/overview").size)
            assertEquals(1, rule.backend.calls("/v2/batch/tabs/PHY-A").size)
        }
    }
}
