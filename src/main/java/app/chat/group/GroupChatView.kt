/*
 * Callbacks from the group chat presenter: a message resource, a prompt to reload after a change,
 * a created group's id, a participant page and a new name.
 */
package app.chat.group

import androidx.annotation.StringRes
import app.base.MessageView
import co.classplus.app.data.model.chatV2.ChatUser
import co.classplus.app.data.model.chatV2.ParticipantsResponseModel

interface GroupChatView : MessageView {
    fun showMessage(@StringRes resId: Int)
    fun onConversationUpdated()
    fun onGroupCreated(conversationId: String?)
    fun onParticipantsLoaded(response: ParticipantsResponseModel, isToClear: Boolean, participants: ArrayList<ChatUser>)
    fun onGroupNameUpdated(name: String)
}
