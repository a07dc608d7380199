/*
 * Tests LiveSessionActivity through the static LiveClassChannel. Tests post a poll, or null to
 * clear it, and read the options list, instruction text, timer and header visibility.
 * LiveClassChannel.answers records each answer the screen sends out. Because the channel is
 * static, it is reset before and after every test so polls and answers do not leak between tests.
 * withScreen() launches with an optional role extra and closes the scenario once the block ends.
 */
package app.live.session

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.live.channel.LiveClassChannel
import co.classplus.app.ClassplusApplication
import co.classplus.app.R
import co.classplus.app.data.model.antmedia.CreatedPollData
import co.classplus.app.data.model.antmedia.OptionData
import co.classplus.app.ui.base.BasePresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// Tall enough for every option row of the tutor layout to be laid out.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class LiveSessionActivityTest {
    private val app = ApplicationProvider.getApplicationContext<ClassplusApplication>()

    @Before
    @After
    fun resetChannel() = LiveClassChannel.reset()

    private fun launch(role: String?): ActivityScenario<LiveSessionActivity> {
        val intent = Intent(app, LiveSessionActivity::class.java)
        role?.let { intent.putExtra(LiveSessionActivity.EXTRA_ROLE, it) }
        return ActivityScenario.launch<LiveSessionActivity>(intent).also { idle() }
    }

    private fun withScreen(role: String?, block: (ActivityScenario<LiveSessionActivity>) -> Unit) {
        launch(role).use(block)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Options arrive out of order by their third field, with one null, so the screen's ordering
     * can be checked.
     */
    private fun poll(duration: Long? = null) = CreatedPollData(
        "p1", "What is 2+2?", arrayListOf(
            OptionData("o10", "Ten", "10"), OptionData("o2", "Four", "2"),
            OptionData("o0", "None", null), OptionData("o1", "Three", "1")
        ), duration
    )

    /**
     * Idles after posting so the screen has applied the poll before the test looks.
     */
    private fun post(poll: CreatedPollData?) {
        LiveClassChannel.postPoll(poll)
        idle()
    }

    private fun LiveSessionActivity.rows(): List<View> {
        val rv = findViewById<RecyclerView>(R.id.options_rv)
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, and !!
        // would then throw; the h800dp height avoids this.
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Searches the whole window's view tree for the id.
     */
    private fun LiveSessionActivity.text(id: Int) = window.decorView.text(id)

    /**
     * Option texts of the rows whose radio button is checked.
     */
    private fun LiveSessionActivity.marked() =
        rows().filter { it.findViewById<RadioButton>(R.id.rb_option_selected).isChecked }.map { it.text(R.id.tv_option_text) }

    private fun LiveSessionActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun aPostedPollShowsSortedOptionsMarksOnlyTheFirstChoiceAndSendsEveryTap() = withScreen("student") { scenario ->
        // A poll without a question before it leaves the next one's question shown.
        post(CreatedPollData("p0", null, null, null))
        post(poll())
        scenario.onActivity { activity ->
            assertEquals(true, activity.visible(R.id.question_tv))
            assertEquals("Q. What is 2+2?", activity.text(R.id.question_tv))
            // Sorted numerically by the third field, with null first: null, 1, 2, 10. A string
            // sort would have put Ten before Four.
            assertEquals(listOf("None", "Three", "Four", "Ten"), activity.rows().map { it.text(R.id.tv_option_text) })

            // After sorting, index 2 is Four, whose id is o2.
            activity.rows()[2].performClick()
            idle()
            assertEquals(listOf("Four"), activity.marked())
            assertEquals(listOf("p1" to "o2"), LiveClassChannel.answers.map { it.first to it.second.id })

            // Locked once answered: the mark stays, and the tap still goes out.
            activity.rows()[3].performClick()
            idle()
            assertEquals(listOf("Four"), activity.marked())
            assertEquals(listOf("o2", "o10"), LiveClassChannel.answers.map { it.second.id })
        }
    }

    @Test
    fun theCountdownShowsSecondsLeftThenTimeOverInTheWarningColourAndLocks() = withScreen("student") { scenario ->
        scenario.onActivity { activity ->
            val timer = activity.findViewById<TextView>(R.id.timer_tv)
            // Posted without idling, so the 30 s text is checked before any tick has run.
            LiveClassChannel.postPoll(poll(duration = 30))
            assertEquals("Time left: 30 s", timer.text.toString())
            // idleFor advances the looper clock and runs the callbacks due in those 10 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            // Whole seconds are shown rounded down, and the ticks run a moment after each second.
            assertTrue(timer.text.toString() in setOf("Time left: 20 s", "Time left: 19 s"))
            // 31 s have passed in total, beyond the 30 s duration.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
            assertEquals("Time over", timer.text.toString())
            // Time over uses the warning colour.
            assertEquals(ContextCompat.getColor(activity, R.color.color_FF4058), timer.currentTextColor)
        }
    }

    @Test
    fun onceTimeIsOverThePanelShowsTheTalliedResultKeepsTheMarkAndTakesNoTaps() = withScreen("student") { scenario ->
        post(poll(duration = 30))
        scenario.onActivity { activity ->
            activity.rows()[2].performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            assertEquals("Poll result", activity.text(R.id.instruction_tv))
            // The tally comes from the one answer sent: all votes went to Four.
            assertEquals(listOf("0%", "0%", "100%", "0%"), activity.rows().map { it.text(R.id.tv_option_result) })
            assertEquals(listOf("Four"), activity.marked())

            activity.rows()[0].performClick()
            idle()
            // Still one answer, so the tap after time ran out was not sent.
            assertEquals(1, LiveClassChannel.answers.size)
        }
        // The next poll is answered again.
        post(poll())
        scenario.onActivity { assertEquals("Please select your answer", it.text(R.id.instruction_tv)) }
    }

    @Test
    fun closeHidesThePanelUntilTheNextPoll() = withScreen("student") { scenario ->
        scenario.onActivity { activity ->
            activity.findViewById<View>(R.id.close_button).performClick()
            idle()
            // isShown also checks ancestors, so it is false while the panel is hidden.
            assertEquals(false, activity.findViewById<View>(R.id.no_poll).isShown)
            post(poll())
            assertEquals(true, activity.findViewById<View>(R.id.main_layout).isShown)
        }
    }

    @Test
    fun aStudentSeesTheHeaderHiddenWhileAPollRunsAndTheNoPollStateOnceItIsCleared() = withScreen("student") { scenario ->
        scenario.onActivity { activity ->
            assertEquals(true, activity.visible(R.id.no_poll))
            post(poll())
            // While a poll runs, the close button, header and no-poll view are hidden and the main
            // layout is shown.
            assertEquals(listOf(false, false, false, true), listOf(R.id.close_button, R.id.header_title, R.id.no_poll, R.id.main_layout).map { activity.visible(it) })

            post(null)
            // Posting null reverses each of those four visibilities.
            assertEquals(listOf(true, true, true, false), listOf(R.id.close_button, R.id.header_title, R.id.no_poll, R.id.main_layout).map { activity.visible(it) })
        }
    }

    @Test
    fun withoutARoleExtraAStoredTutorKeepsTheHeader() {
        // With no role extra, the screen takes the user type stored in DataManager; a tutor keeps
        // the header visible while a poll runs.
        app.appComponent.dataManager().setUserType(BasePresenter.USER_TYPE_TUTOR)
        withScreen(null) { scenario ->
            post(poll())
            scenario.onActivity { assertEquals(true, it.visible(R.id.header_title)) }
        }
    }
}
