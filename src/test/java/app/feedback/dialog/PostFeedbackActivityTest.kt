/*
 * Launches PostFeedbackActivity with a topic and a present flag, finds PostFeedbackFragment by its
 * tag and checks its bottom-sheet dialog. launch() closes the scenario through use() and runs the
 * check inside onActivity after draining the looper. For a present student, a rating reveals the
 * comment field and turns the submit button to the primary colour. Submitting then dismisses the
 * dialog and writes the rating and comment into the activity's tv_feedback. An absent student sees
 * only the topic.
 */
package app.feedback.dialog

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import co.classplus.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PostFeedbackActivityTest {

    @Test
    fun aPresentStudentRatesTheClassAndTheScreenShowsTheFeedback() = launch("Newton's laws", true) { activity, sheet ->
        val dialog = sheet.dialog!!
        // design_bottom_sheet is the Material container inside a BottomSheetDialog; its behaviour
        // reports whether the sheet opened expanded.
        val frame = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(frame).state)
        assertEquals("Topic: Newton's laws", dialog.findViewById<TextView>(R.id.tv_topic).text.toString())
        val comment = dialog.findViewById<View>(R.id.layout_feedback)
        val submit = dialog.findViewById<Button>(R.id.btn_submit)
        assertEquals(View.GONE, comment.visibility)
        // Before any rating, the submit background's default colour is the alpha variant of the
        // primary colour.
        assertEquals(color(R.color.colorPrimaryAlpha), (submit.background as GradientDrawable).color!!.defaultColor)

        submit.performClick()
        idle()
        // Submitting without a rating only shows a toast and leaves the activity's feedback text
        // empty.
        assertEquals("Please select a rating", ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.findViewById<TextView>(R.id.tv_feedback).text.toString())

        // Setting the rating in code fires the bar's listener right away, so the next checks need
        // no idle().
        dialog.findViewById<RatingBar>(R.id.rating_bar).rating = 4f
        assertEquals(View.VISIBLE, comment.visibility)
        assertEquals(color(R.color.colorPrimary), (submit.background as GradientDrawable).color!!.defaultColor)
        dialog.findViewById<EditText>(R.id.et_feedback).setText("Loved the demos")
        submit.performClick()
        idle()
        assertFalse(dialog.isShowing)
        // Feedback text is the rating and the comment on two lines.
        assertEquals("Rating: 4\nComment: Loved the demos", activity.findViewById<TextView>(R.id.tv_feedback).text.toString())
    }

    @Test
    fun anAbsentStudentSeesOnlyTheTopic() = launch("Optics", false) { _, sheet ->
        val dialog = sheet.dialog!!
        assertEquals("Topic: Optics", dialog.findViewById<TextView>(R.id.tv_topic).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.layout_rating).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_submit).visibility)
    }

    private fun launch(topic: String, present: Boolean, check: (PostFeedbackActivity, PostFeedbackFragment) -> Unit) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PostFeedbackActivity::class.java)
            .putExtra(PostFeedbackActivity.EXTRA_TOPIC, topic)
            .putExtra(PostFeedbackActivity.EXTRA_PRESENT, present)
        ActivityScenario.launch<PostFeedbackActivity>(intent).use { scenario ->
            idle()
            scenario.onActivity {
                // The cast throws if no fragment with this tag was added, which fails the test.
                check(it, it.supportFragmentManager.findFragmentByTag(PostFeedbackFragment.TAG) as PostFeedbackFragment)
            }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Resolves a colour resource to the int that the drawable's colour is compared with.
     */
    private fun color(id: Int) = ContextCompat.getColor(ApplicationProvider.getApplicationContext(), id)
}
