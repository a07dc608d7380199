/*
 * Tests the posters screen, a row of tags over a two-column grid of posters, both fed by the
 * backend rule's server. Each test opens the screen through withScreen with a tag id, drains the
 * main looper, and acts on the activity through small extension helpers. A tag counts as selected
 * when its text is drawn in colorPrimary. pages() reads the server's log of poster requests as
 * categoryId@offset, so tests can check which tag and page each load asked for. The w480dp
 * qualifier keeps the whole tag row bound.
 */
package app.ui.grow.posters

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.BackendRule
import app.ui.auth.ViewModelFactory
import co.classplus.app.ClassplusApplication
import co.classplus.app.R
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// Wide enough for the whole tag row to be laid out.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp")
class PostersActivityTest {
    @get:Rule
    val rule = BackendRule()

    private val app = ApplicationProvider.getApplicationContext<ClassplusApplication>()

    /**
     * use closes the scenario when block returns, so each test's checks must run inside block.
     */
    private fun withScreen(tagId: Int, block: (PostersActivity) -> Unit) {
        val intent = Intent(app, PostersActivity::class.java).putExtra(PostersActivity.EXTRA_TAG_ID, tagId)
        ActivityScenario.launch<PostersActivity>(intent).use { scenario ->
            idle()
            scenario.onActivity(block)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun PostersActivity.rows(id: Int): List<TextView> {
        val rv = findViewById<RecyclerView>(id)
        // Positions without a bound holder give null and are dropped, so only laid-out rows are
        // returned. The cast expects every item view to be a TextView.
        return (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView as TextView? }
    }

    /**
     * Compares against getColor(R.color.colorPrimary), so a selected tag drawn in any other colour
     * is missed.
     */
    private fun PostersActivity.selectedTags() =
        rows(R.id.tags_recycler).filter { it.currentTextColor == getColor(R.color.colorPrimary) }.map { it.text.toString() }

    private fun PostersActivity.posterCount() = findViewById<RecyclerView>(R.id.posters_recycler).adapter!!.itemCount

    private fun PostersActivity.firstPoster() = rows(R.id.posters_recycler).first().text.toString()

    private fun PostersActivity.tapTag(name: String) {
        rows(R.id.tags_recycler).first { it.text == name }.performClick()
        idle()
    }

    private fun PostersActivity.scrollToEnd() {
        // Scrolls far past any list length so the last row comes into view. The tests expect this
        // to request the next page.
        findViewById<RecyclerView>(R.id.posters_recycler).scrollBy(0, 100_000)
        idle()
    }

    /** A pull: the spinner shows, then the layout tells its listener. */
    private fun PostersActivity.pullToRefresh() {
        val layout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        layout.isRefreshing = true
        // setRefreshing(true) only shows the spinner and does not notify the listener. The private
        // mListener field is therefore read by reflection and called directly. This depends on the
        // library keeping that field name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    private fun PostersActivity.errorShown() = findViewById<View>(R.id.error_layout).visibility == View.VISIBLE

    /**
     * For example, tag 1's first page shows as "1@0" and its second page as "1@10".
     */
    private fun pages() = rule.backend.calls("/v3/marketingCollateral").map { "${it.query("categoryId")}@${it.query("offset")}" }

    @Test
    fun theScreenShowsTheTagsWithTheInitialOneSelectedAndItsPostersInTwoColumns() = withScreen(2) { activity ->
        val fragment = activity.supportFragmentManager.fragments.single() as PostersFragment
        assertTrue(fragment.viewModelFactory is ViewModelFactory)
        assertEquals(listOf("Admissions", "Results", "Festivals", "Offers"), activity.rows(R.id.tags_recycler).map { it.text.toString() })
        assertEquals(listOf("Results"), activity.selectedTags())
        assertEquals(listOf("Toppers 2026", "Board results", "JEE selections"), activity.rows(R.id.posters_recycler).map { it.text.toString() })
        assertEquals(2, (activity.findViewById<RecyclerView>(R.id.posters_recycler).layoutManager as GridLayoutManager).spanCount)
        // Exactly one posters call has gone out at launch, and it asks for 10 posters per page.
        assertEquals(listOf("10"), rule.backend.calls("/v3/marketingCollateral").map { it.query("limit") })
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageUntilTheLastAndAnotherTagStartsAgain() = withScreen(-1) { activity ->
        assertEquals(listOf("Admissions"), activity.selectedTags())
        assertEquals(10, activity.posterCount())
        activity.scrollToEnd()
        // 10 becomes 12, so the second page held 2 posters, fewer than the limit of 10. The second
        // scroll to the end therefore sends no third request, leaving two pages.
        assertEquals(12, activity.posterCount())
        activity.scrollToEnd()
        assertEquals(listOf("1@0", "1@10"), pages())

        // Switching tags resets paging. The new tag's list replaces the old one, and its first
        // request starts at offset 0.
        activity.tapTag("Festivals")
        assertEquals(listOf("Festivals"), activity.selectedTags())
        assertEquals(2, activity.posterCount())
        assertEquals("Diwali greetings", activity.firstPoster())
        assertEquals("3@0", pages().last())
    }

    @Test
    fun aFailedTagsCallShowsTheErrorLayoutWithTheServersMessage() {
        // Set before launch so the tags call itself fails. The test expects no posters request to
        // follow.
        rule.backend.failNext("/v3/posterTemplateCategories", 500, "Posters are resting today")
        withScreen(-1) { activity ->
            assertTrue(activity.errorShown())
            assertEquals(View.GONE, activity.findViewById<View>(R.id.tags_recycler).visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.posters_recycler).visibility)
            assertEquals("Posters are resting today", ShadowToast.getTextOfLatestToast())
            assertEquals(emptyList<String>(), pages())
        }
    }

    @Test
    fun aFailedPostersCallShowsTheErrorLayoutOnlyWhenNoPostersAreShown() = withScreen(-1) { activity ->
        rule.backend.failNext("/v3/marketingCollateral", 500, "Could not load posters")
        activity.scrollToEnd()
        assertEquals("Could not load posters", ShadowToast.getTextOfLatestToast())
        assertEquals(false, activity.errorShown())
        assertEquals(10, activity.posterCount())

        // Offers has no posters, so when a refresh fails there is nothing to keep, and the error
        // layout shows.
        activity.tapTag("Offers")
        assertEquals(0, activity.posterCount())
        rule.backend.failNext("/v3/marketingCollateral", 500, "Could not load posters")
        activity.pullToRefresh()
        assertEquals(true, activity.errorShown())
    }

    @Test
    fun pullToRefreshReloadsTheSelectedTag() = withScreen(3) { activity ->
        rule.backend.state.getAsJsonArray("posterTags")[2].asJsonObject.getAsJsonArray("posters")
            .add(JsonObject().apply { addProperty("id", 303); addProperty("name", "Eid greetings") })
        activity.pullToRefresh()
        assertEquals(listOf("Diwali greetings", "Holi greetings", "Eid greetings"), activity.rows(R.id.posters_recycler).map { it.text.toString() })
        // Both the launch load and the refresh ask for tag 3 from offset 0. The refresh must also
        // end with the spinner hidden.
        assertEquals(listOf("3@0", "3@0"), pages())
        assertEquals(false, activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing)
    }
}
