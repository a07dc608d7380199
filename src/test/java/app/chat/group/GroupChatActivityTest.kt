/*
 * Tests GroupChatActivity under Robolectric against the BackendRule backend, checking both the
 * screen and the backend's recorded calls and JSON state. Each test starts with launch(), which
 * may pass a conversation id extra, and then types into fields and clicks buttons. click() and
 * scrollToEnd() drain the main looper, so the activity's responses are bound before any assertion
 * reads them. rows() renders every adapter position through a new view holder, so it reads the
 * whole list and not just the laid-out rows.
 */
package app.chat.group

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.BackendRule
import co.classplus.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GroupChatActivityTest {
    /**
     * The rule supplies the backend used here: its JSON state, its per-path call log and failNext
     * for injected errors.
     */
    @get:Rule
    val rule = BackendRule()

    private lateinit var scenario: ActivityScenario<GroupChatActivity>
    private lateinit var activity: GroupChatActivity

    private val backend get() = rule.backend
    /**
     * A getter rather than a stored value, so each read sees the conversations as they stand after
     * the activity's calls.
     */
    private val conversations get() = backend.state.getAsJsonObject("conversations")
    /**
     * Endpoint whose calls the paging, search and retry tests count and inspect by query
     * parameter.
     */
    private val participantsPath = "/v2/chats/participants/get"

    /**
     * Relies on every test calling launch() first; otherwise the lateinit scenario throws here.
     */
    @After
    fun close() = scenario.close()

    @Test
    fun creatingAGroupShowsItsIdAndTheServerHoldsNameAndMembers() {
        // With no conversation id the screen creates one, and the backend names it c2 because
        // seeded state already holds c1.
        launch(null)
        type(R.id.et_group_name, "Chemistry club")
        type(R.id.et_group_type, "2")
        // Comma-and-space separated ids; each one becomes a key in the stored conversation's
        // participants object.
        type(R.id.et_member_ids, "46, 47")
        click(R.id.btn_create)

        assertEquals("Created conversation c2", text(R.id.tv_message))
        val created = conversations.getAsJsonObject("c2")
        assertEquals("Chemistry club", created["conversationName"].asString)
        assertEquals(setOf("46", "47"), created.getAsJsonObject("participants").keySet())
        assertEquals(8, created["conversationSource"].asInt)
        // Rows read as name, id and reply state joined by " · ".
        assertEquals(listOf("Tara Menon · #46 · replies on", "Vikram Shah · #47 · replies on"), rows())
    }

    @Test
    fun participantsPageAsTheListReachesItsEndUntilNoneAreLeft() {
        launch("c1")
        assertEquals(20, rows().size)
        scrollToEnd()
        assertEquals(40, rows().size)
        scrollToEnd()
        assertEquals(45, rows().size)
        // This third scroll reaches the end with nothing left, and the offsets check below shows
        // that no fourth request went out.
        scrollToEnd()

        assertEquals(listOf("0", "20", "40"), backend.calls(participantsPath).map { it.query("offset") })
        assertTrue(backend.calls(participantsPath).all { it.query("limit") == "20" })
        assertEquals("Isha Patel · #45 · replies on", rows().last())
    }

    @Test
    fun aSearchReloadsFromTheFirstPage() {
        launch("c1")
        // Loads the second page first, so the search has to reset the offset to 0 rather than
        // continue from 40.
        scrollToEnd()
        type(R.id.et_search, "rao")
        click(R.id.btn_search)

        val search = backend.calls(participantsPath).last()
        assertEquals("rao" to "0", search.query("search") to search.query("offset"))
        assertEquals(9, rows().size)
        // The spaces around Rao match it as a whole word between the first name and the separator.
        assertTrue(rows().all { it.contains(" Rao ") })
    }

    @Test
    fun aRenameAndARemovalShowOnScreenAndOnTheServer() {
        launch("c1")
        type(R.id.et_new_name, "Physics revision")
        click(R.id.btn_rename)
        assertEquals("Physics revision", text(R.id.tv_title))
        assertEquals("Physics revision", conversations.getAsJsonObject("c1")["conversationName"].asString)

        type(R.id.et_participant_id, "1")
        click(R.id.btn_remove)
        assertEquals("Participant removed", ShadowToast.getTextOfLatestToast())
        // single() also asserts that exactly one update call was made.
        val body = backend.calls("/v2/chats/participants/update").single().body
        // The body carries the id list serialised as [1] and action 0 for a removal.
        assertEquals("[1]" to 0, body["participantIdList"].toString() to body["action"].asInt)
        assertFalse(conversations.getAsJsonObject("c1").getAsJsonObject("participants").has("1"))
        // With #1 gone, #2 moves up to the first row.
        assertEquals("Asha Iyer · #2 · replies on", rows().first())
    }

    @Test
    fun aReplySwitchSendsOnlyCanReply() {
        launch("c1")
        type(R.id.et_participant_id, "3")
        click(R.id.btn_replies_off)

        // Comparing the whole key set shows that no field other than canReply and the two ids is
        // sent.
        val body = backend.calls("/v2/chats/permissions/update").single().body
        assertEquals(setOf("_conversationId", "participantId", "canReply"), body.keySet())
        assertEquals(0, body["canReply"].asInt)
        assertEquals("Replies are turned off", text(R.id.tv_message))
        // Index 2 is the third row, which belongs to participant #3.
        assertEquals("Asha Khan · #3 · replies off", rows()[2])

        // The participant id field still holds 3, so turning replies back on targets the same row.
        click(R.id.btn_replies_on)
        assertEquals("Replies are turned on", ShadowToast.getTextOfLatestToast())
        assertEquals("Asha Khan · #3 · replies on", rows()[2])
    }

    @Test
    fun aFailedPageRetriedLoadsTheSamePage() {
        launch("c1")
        // Only the next call to this path fails, with status 500 and this message.
        backend.failNext(participantsPath, 500, "Server busy")
        scrollToEnd()
        assertEquals("Server busy", text(R.id.tv_error))
        assertEquals(20, rows().size)

        click(R.id.btn_retry)
        // The retry repeats offset 20 instead of moving on to 40.
        assertEquals(listOf("0", "20", "20"), backend.calls(participantsPath).map { it.query("offset") })
        assertEquals(40, rows().size)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_error).visibility)
    }

    private fun launch(conversationId: String?) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GroupChatActivity::class.java)
        conversationId?.let { intent.putExtra(GroupChatActivity.EXTRA_CONVERSATION_ID, it) }
        scenario = ActivityScenario.launch(intent)
        // Keeps the instance so the helpers can look up views directly.
        scenario.onActivity { activity = it }
        // Lets the first participants page and other queued startup work finish before the test
        // checks anything.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Sets the text without idling; the click that follows drains the looper.
     */
    private fun type(id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun list() = activity.findViewById<RecyclerView>(R.id.rv_participants)

    /**
     * Binds each position into a new holder of view type 0 and reads its item view as a TextView,
     * covering rows off screen as well.
     */
    private fun rows(): List<String> {
        val adapter = list().adapter!!
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list(), 0)
            adapter.bindViewHolder(holder, position)
            (holder.itemView as TextView).text.toString()
        }
    }

    private fun scrollToEnd() {
        // Scrolling to the last item is what triggers the next page load; idle() lets its response
        // be bound.
        list().scrollToPosition(list().adapter!!.itemCount - 1)
        idle()
    }
}
