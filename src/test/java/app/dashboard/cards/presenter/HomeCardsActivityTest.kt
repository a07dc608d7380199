/*
 * Tests HomeCardsActivity against the backend's seeded home JSON: a list of cards, per-card data
 * keyed by cacheKey, a schedule array, and flags the activity writes back. Some tests change that
 * state before launch to force a failure (removed card data, an empty query, a schedule that is
 * not a list). They then restore it and click retry to check that the same row refreshes in place.
 * row() finds a card's view by its title text, so titles must be unique among the ll_cards
 * children, and cardCalls() groups graph-api requests by their cacheKey query parameter.
 */
package app.dashboard.cards.presenter

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.BackendRule
import co.classplus.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeCardsActivityTest {
    @get:Rule
    val rule = BackendRule()

    /**
     * Getters read the live state, so changes made before launch are what the backend serves.
     */
    private val home get() = rule.backend.state.getAsJsonObject("home")
    private val cards get() = home.getAsJsonArray("cards").map { it.asJsonObject }

    @Test
    fun everySeededCardIsFilledByItsOwnEndpointAndTheDeviceIsVerified() {
        val activity = launch()

        // Safety-net cards produce no row, and every other seeded card produces exactly one.
        val shown = cards.filter { it["type"].asString != HomeCardsActivity.TYPE_SAFETY_NET }
        assertEquals(shown.size, activity.findViewById<ViewGroup>(R.id.ll_cards).childCount)
        // The expected body is the schedule lines for the schedule card; for any other card it is
        // the title followed by the items from cardData under its cacheKey, joined with newlines.
        shown.forEach { card ->
            val lines = if (card["type"].asString == HomeCardsActivity.TYPE_YOUR_SCHEDULE) home["schedule"].asJsonArray
            else home.getAsJsonObject("cardData")[card["cacheKey"].asString].asJsonObject.let { data ->
                listOf(data["title"]) + data["items"].asJsonArray
            }
            assertEquals(lines.joinToString("\n") { it.asString }, body(row(activity, card["title"].asString)))
        }
        // A type with no fetch of its own goes out as the common card; MY_SCHEDULE has its own fetch.
        assertEquals(listOf(1, 1), listOf("noticeBoard", "mySchedule").map { cardCalls(it).size })
        // The backend records the verification in its state, which is why the test checks the flag
        // there.
        assertTrue(home["deviceVerified"].asBoolean)
    }

    @Test
    fun aFailedCardRetriesIntoItsRowAndAnEmptyQueryIsMarkedFailedUnsent() {
        val data = home.getAsJsonObject("cardData")
        // remove() returns the removed data so it can be put back before the retry.
        val featured = data.remove("featuredCourses")
        // An empty query makes the progress card fail without sending a request, so it shows no
        // retry button and cardCalls("progress") stays empty.
        cards.single { it["cacheKey"]?.asString == "progress" }.addProperty("query", "")
        val activity = launch()

        val failed = row(activity, "Featured courses")
        val retry = failed.findViewById<View>(R.id.btn_card_retry)
        // A failed request appends the backend's error text after the colon, while the unsent card
        // shows the bare prefix.
        assertEquals("Could not load this card: No data for this card", body(failed))
        assertEquals(View.VISIBLE, retry.visibility)
        val empty = row(activity, "Your progress")
        assertEquals("Could not load this card", body(empty))
        assertEquals(View.GONE, empty.findViewById<View>(R.id.btn_card_retry).visibility)
        assertTrue(cardCalls("progress").isEmpty())

        data.add("featuredCourses", featured)
        retry.performClick()
        idle()
        // Two calls: the first failed, and the retry succeeded.
        assertEquals(2, cardCalls("featuredCourses").size)
        assertEquals("Popular now\nPhysics Foundation - Rs 4999\nOrganic Chemistry Crash Course - Rs 2999", body(failed))
        assertEquals(View.GONE, retry.visibility)
    }

    @Test
    fun aFailedScheduleRetriesTheScheduleIntoItsRow() {
        val schedule = home.remove("schedule")
        // A string where an array is expected makes the schedule fail to load.
        home.addProperty("schedule", "not a list")
        val activity = launch()
        val row = row(activity, "Your schedule")
        assertEquals("Your schedule could not be loaded", body(row))

        home.add("schedule", schedule)
        // The schedule is retried through the screen-level btn_retry, not a per-card button.
        activity.findViewById<View>(R.id.btn_retry).performClick()
        idle()
        assertEquals(schedule.asJsonArray.joinToString("\n") { it.asString }, body(row))
        // Only one request lists the cards, so the retry refetched only the schedule and not the
        // whole card list.
        assertEquals(1, rule.backend.calls("/cams/graph-api").count { "cards {" in it.graphQuery })
    }

    @Test
    fun aSubCategorySubmitReachesTheServerAndIsShown() {
        val activity = launch()
        val picker = row(activity, "Pick your exam")
        assertEquals("Choose: JEE Main, NEET", picker.findViewById<TextView>(R.id.tv_card_choices).text.toString())

        picker.findViewById<View>(R.id.btn_card_submit).performClick()
        idle()
        assertEquals("PUT", rule.backend.calls("/v2/users/subCategories").single().method)
        // The PUT leaves the submitted ids in the backend's state.
        assertEquals(listOf(11, 12), home.getAsJsonArray("chosenSubCategories").map { it.asInt })
        assertEquals("Your choice was submitted", activity.findViewById<TextView>(R.id.tv_submit_status).text.toString())
    }

    /**
     * setup() runs the activity up to resumed; idle() then lets the queued card fetches complete.
     */
    private fun launch(): HomeCardsActivity =
        Robolectric.buildActivity(HomeCardsActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun row(activity: HomeCardsActivity, title: String): View {
        val list = activity.findViewById<ViewGroup>(R.id.ll_cards)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_card_title).text.toString() == title }
    }

    private fun body(row: View) = row.findViewById<TextView>(R.id.tv_card_body).text.toString()

    private fun cardCalls(cacheKey: String) =
        rule.backend.calls("/cams/graph-api").filter { it.query("cacheKey") == cacheKey }
}
