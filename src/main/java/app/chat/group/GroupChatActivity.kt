/*
 * Lists a group conversation's participants and sends the group edits typed into its fields. The
 * presenter's hasMore and loading flags gate paging: a page is requested when the last loaded row
 * scrolls into view, and onParticipantsLoaded clears loading again. After a rename, removal or
 * reply change, onConversationUpdated reloads from the first page with the current search. A
 * created group becomes the screen's conversation.
 */
package app.chat.group

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import co.classplus.app.R
import co.classplus.app.data.model.chatV2.ChatUser
import co.classplus.app.data.model.chatV2.ParticipantsResponseModel
import javax.inject.Inject

/**
 * Group chat management: the conversation's participants, paged as the list reaches its end and
 * searchable by name, and controls to create a group, rename it, remove a participant and turn a
 * participant's replies on or off.
 */
class GroupChatActivity : BaseActivity(), GroupChatView {

    @Inject
    lateinit var presenter: GroupChatPresenter<GroupChatView>

    /**
     * Null when the intent has no id and no group has been created; then no page is loaded, while
     * the edit buttons send an empty id.
     */
    private var conversationId: String? = null
    private var search = ""
    /**
     * Shared by reference with the adapter, so it is changed in place and the adapter is then
     * notified.
     */
    private val participants = ArrayList<ChatUser>()
    private val adapter = ParticipantAdapter(participants)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_chat)
        appComponent.inject(this)
        presenter.onAttach(this)
        conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID)

        val list = findViewById<RecyclerView>(R.id.rv_participants)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Example: with 20 rows loaded, last visible index 19 asks for the next page if
                // hasMore is true; while loading is true, repeated scroll events ask for nothing
                // more.
                if (participants.isNotEmpty() && last == participants.size - 1 && presenter.hasMore && !presenter.loading) {
                    conversationId?.let { presenter.loadParticipants(false, it, search) }
                }
            }
        })

        onClick(R.id.btn_create) {
            // Comma-separated ids; entries that are not integers are dropped, so "12, x, 7" gives
            // [12, 7].
            val ids = text(R.id.et_member_ids).split(',').mapNotNull { it.trim().toIntOrNull() }
            presenter.createGroup(number(R.id.et_group_type), text(R.id.et_group_name), ArrayList(ids))
        }
        onClick(R.id.btn_rename) { presenter.updateGroupName(conversationId.orEmpty(), text(R.id.et_new_name)) }
        onClick(R.id.btn_remove) { presenter.removeParticipant(conversationId.orEmpty(), number(R.id.et_participant_id)) }
        // Reply status 1 turns a participant's replies on and 0 turns them off; a blank or invalid
        // participant id becomes 0.
        onClick(R.id.btn_replies_on) { presenter.switchReplyStatus(conversationId.orEmpty(), number(R.id.et_participant_id), 1) }
        onClick(R.id.btn_replies_off) { presenter.switchReplyStatus(conversationId.orEmpty(), number(R.id.et_participant_id), 0) }
        onClick(R.id.btn_search) {
            // Stored before reloading so that later pages keep the same filter.
            search = text(R.id.et_search)
            reload()
        }
        reload()
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    /** Loads the conversation's participants from the first page, when there is a conversation. */
    private fun reload() {
        conversationId?.let { presenter.loadParticipants(true, it, search) }
    }

    private fun onClick(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener { action() }

    private fun text(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    /**
     * Blank or non-numeric input becomes 0.
     */
    private fun number(id: Int): Int = text(id).toIntOrNull() ?: 0

    override fun showMessage(resId: Int) {
        findViewById<TextView>(R.id.tv_message).setText(resId)
    }

    override fun onConversationUpdated() = reload()

    override fun onGroupCreated(conversationId: String?) {
        findViewById<TextView>(R.id.tv_message).text = getString(R.string.group_created, conversationId)
        this.conversationId = conversationId
        // The new conversation starts unfiltered, from its first page.
        search = ""
        reload()
    }

    override fun onParticipantsLoaded(response: ParticipantsResponseModel, isToClear: Boolean, participants: ArrayList<ChatUser>) {
        presenter.loading = false
        // A page that carries the conversation name also refreshes the title.
        response.participantsResponse?.conversationName?.let { onGroupNameUpdated(it) }
        // A first page replaces the list; later pages append to it.
        if (isToClear) this.participants.clear()
        this.participants.addAll(participants)
        adapter.notifyDataSetChanged()
    }

    override fun onGroupNameUpdated(name: String) {
        findViewById<TextView>(R.id.tv_title).text = name
    }

    /** One row per participant: name, id and whether they may reply. */
    private class ParticipantAdapter(private val rows: List<ChatUser>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            // 12dp in pixels: at density 2.0 the padding is 24px.
            val padding = (12 * parent.resources.displayMetrics.density).toInt()
            row.setPadding(padding, padding, padding, padding)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = rows[position]
            // canReply 0 means replies are off; any other value shows them as on.
            val format = if (user.canReply == 0) R.string.group_row_replies_off else R.string.group_row_replies_on
            (holder.itemView as TextView).text = holder.itemView.context.getString(format, user.name, user.userId)
        }

        override fun getItemCount() = rows.size
    }

    companion object {
        const val EXTRA_CONVERSATION_ID = "conversationId"
    }
}
