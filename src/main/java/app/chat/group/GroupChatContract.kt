/*
 * Presenter side of the group chat screen. hasMore and loading are mutable state: the screen reads
 * them to decide whether to ask for the next participant page, and it sets loading back after each
 * page arrives.
 */
package app.chat.group

import android.os.Bundle
import app.base.MvpPresenter

/**
 * Manages a group conversation: creation, its paged participants, renaming, removal and reply
 * permission.
 */
interface GroupChatContract<V : GroupChatView> : MvpPresenter<V> {
    var hasMore: Boolean
    var loading: Boolean
    fun switchReplyStatus(conversationId: String, participantId: Int, replyStatus: Int)
    fun removeParticipant(conversationId: String, participantId: Int)
    fun createGroup(conversationType: Int, conversationName: String, list: ArrayList<Int>)
    fun loadParticipants(isToClear: Boolean, conversationId: String, search: String)
    fun updateGroupName(conversationId: String, name: String)
    fun retryFailedRequest(bundle: Bundle?, tag: String?)
}
