/*
 * Drives the batch picker in Robolectric against the backend rule's server. It launches the
 * activity for a result, reads the four rows, toggles selection through each row's circle and the
 * select-all box, then taps done and checks the returned intent. A row counts as selected only
 * when its circle is filled with R.color.green. Every click is followed by draining the main
 * looper so the list has rebound before the next check.
 */
package app.ui.batch.select

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.BackendRule
import co.classplus.app.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatchSelectActivityTest {
    @get:Rule
    val rule = BackendRule()

    @Test
    fun thePickerTogglesSelectsAllClearsAndReturnsTheSelectedCodes() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BatchSelectActivity::class.java)
        // Launched for a result so scenario.result can be read once done finishes the activity.
        // The idle call lets the batches load before onActivity runs.
        val scenario = ActivityScenario.launchActivityForResult<BatchSelectActivity>(intent)
        idle()
        scenario.onActivity { activity ->
            val list = activity.findViewById<RecyclerView>(R.id.rv_batches)
            // The !! throws on a row without a bound holder, so the test needs all four rows laid
            // out at once.
            val row = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView }
            // Any background other than a GradientDrawable fails the cast instead of reading as
            // unselected.
            val green = { i: Int ->
                val circle = row(i).findViewById<View>(R.id.rl_selected).background as GradientDrawable
                circle.color!!.defaultColor == ContextCompat.getColor(activity, R.color.green)
            }
            val circles = { (0 until 4).map(green) }
            assertEquals(listOf("Physics A", "Physics B", "Chemistry 11", "Olympiad Maths"),
                (0 until 4).map { row(it).findViewById<TextView>(R.id.tv_name).text.toString() })

            row(2).findViewById<View>(R.id.rl_selected).performClick()
            idle()
            assertEquals(listOf(false, false, true, false), circles())

            // Select-all is pressed twice. The first press selects every row, including row 2,
            // which was already picked. The second press clears all four rather than going back to
            // the single pick.
            activity.findViewById<View>(R.id.cb_select_all).performClick()
            idle()
            assertEquals(listOf(true, true, true, true), circles())
            activity.findViewById<View>(R.id.cb_select_all).performClick()
            idle()
            assertEquals(listOf(false, false, false, false), circles())

            row(0).findViewById<View>(R.id.rl_selected).performClick()
            idle()
            row(3).findViewById<View>(R.id.rl_selected).performClick()
            idle()
            // Only rows 0 and 3 are picked here, so done must return just their two codes, in list
            // order.
            activity.findViewById<View>(R.id.btn_done).performClick()
        }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals(listOf("PHY-A", "MATH-OLY"), scenario.result.resultData.getStringArrayExtra(BatchSelectActivity.EXTRA_BATCH_CODES)!!.toList())
        scenario.close()
    }

    /**
     * Runs every task queued on the paused main looper, so posted work such as list rebinding
     * completes before an assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
