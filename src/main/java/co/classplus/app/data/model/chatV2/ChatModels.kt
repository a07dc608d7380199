package co.classplus.app.data.model.chatV2

/** A conversation's participant. */
class ChatUser {
    var userId: Int = 0
    var name: String? = null
    /**
     * This is an int flag, and it is 1 unless something sets it otherwise.
     */
    var canReply: Int = 1
}

/** One page of a conversation's participants. */
class ParticipantsResponseModel {
    var participantsResponse: ParticipantsResponse? = null

    class ParticipantsResponse {
        var conversationName: String? = null
        /**
         * Both the list and each entry in it may be null.
         */
        var participantList: ArrayList<ChatUser?>? = null
    }
}
