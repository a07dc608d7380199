package co.classplus.app.data.model.chat

/** The conversation a create call made. */
class CreateConversationResponse {
    /**
     * This starts as an empty detail, so its id and name read as null instead of the holder being
     * null.
     */
    var conversationDetail: ConversationDetail = ConversationDetail()

    class ConversationDetail {
        var conversationId: String? = null
        var conversationName: String? = null
    }
}
