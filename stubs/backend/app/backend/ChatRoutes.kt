// Part of the backend stand-in (see BackendStub.kt): group chats, their participants and replies.
package app.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private const val CHATS = "/v2/chats/"
private val chatPaths = setOf(
    "POST conversations/add", "GET participants/get", "POST conversations/update",
    "POST participants/update", "POST permissions/update"
)

/**
 * Group chats in state "conversations" (id → name, type, source and participants, each user id
 * mapped to canReply 1 or 0); names come from "chatUsers".
 * - POST conversations/add: a new conversation from conversationType, conversationName,
 *   participantList and, when sent, conversationSource.
 * - GET participants/get: the participants of _conversationId whose name contains search, limit of
 *   them from offset.
 * - POST conversations/update: renames to conversationName.
 * - POST participants/update: action 0 removes participantIdList.
 * - POST permissions/update: sets participantId's canReply.
 * An unknown conversation, user or participant answers 404; a body without what it needs 400.
 */
val ChatRoutes = Routes { call, backend ->
    val route = "${call.method} ${call.path.removePrefix(CHATS)}"
    if (route !in chatPaths) return@Routes null
    val conversations = backend.state.getAsJsonObject("conversations")
    val users = backend.state.getAsJsonObject("chatUsers")
    if (route == "POST conversations/add") {
        val name = call.body["conversationName"]?.asString.orEmpty()
        val ids = call.body.getAsJsonArray("participantList")?.map { it.asString }.orEmpty()
        if (name.isBlank() || ids.isEmpty()) return@Routes BackendStub.error(400, "A group needs a name and participants")
        ids.firstOrNull { !users.has(it) }?.let { return@Routes BackendStub.error(404, "User $it not found") }
        val id = "c${conversations.size() + 1}"
        conversations.add(id, JsonObject().apply {
            addProperty("conversationName", name)
            add("conversationType", call.body["conversationType"])
            call.body["conversationSource"]?.let { add("conversationSource", it) }
            add("participants", JsonObject().apply { ids.forEach { addProperty(it, 1) } })
        })
        return@Routes BackendStub.ok(JsonObject().apply {
            add("conversationDetail", JsonObject().apply {
                addProperty("conversationId", id)
                addProperty("conversationName", name)
            })
        })
    }
    val conversationId = if (call.method == "GET") call.query("_conversationId") else call.body["_conversationId"]?.asString
    val conversation = conversations[conversationId.orEmpty()]?.asJsonObject
        ?: return@Routes BackendStub.error(404, "Conversation not found")
    val participants = conversation.getAsJsonObject("participants")
    when (route) {
        "GET participants/get" -> {
            val search = call.query("search").orEmpty()
            val limit = call.query("limit")?.toIntOrNull() ?: 20
            val offset = call.query("offset")?.toIntOrNull() ?: 0
            val page = JsonArray()
            participants.entrySet().map { (id, canReply) ->
                JsonObject().apply {
                    addProperty("userId", id.toInt())
                    addProperty("name", users[id].asString)
                    addProperty("canReply", canReply.asInt)
                }
            }.filter { it["name"].asString.contains(search, ignoreCase = true) }
                .drop(offset).take(limit).forEach(page::add)
            BackendStub.ok(JsonObject().apply {
                add("participantsResponse", JsonObject().apply {
                    add("conversationName", conversation["conversationName"])
                    add("participantList", page)
                })
            })
        }
        "POST conversations/update" -> {
            val name = call.body["conversationName"]?.asString
                ?: return@Routes BackendStub.error(400, "conversationName is required")
            conversation.addProperty("conversationName", name)
            BackendStub.message("Conversation updated")
        }
        "POST participants/update" -> {
            if (call.body["action"]?.asInt != 0) return@Routes BackendStub.error(400, "Unsupported action")
            val ids = call.body.getAsJsonArray("participantIdList")?.map { it.asString }.orEmpty()
            if (ids.isEmpty() || ids.any { !participants.has(it) }) return@Routes BackendStub.error(404, "Participant not found")
            ids.forEach { participants.remove(it) }
            BackendStub.message("Participants removed")
        }
        else -> {
            val id = call.body["participantId"]?.asString.orEmpty()
            if (!participants.has(id)) return@Routes BackendStub.error(404, "Participant not found")
            val canReply = call.body["canReply"]?.asInt ?: return@Routes BackendStub.error(400, "canReply is required")
            participants.addProperty(id, canReply)
            BackendStub.message("Permissions updated")
        }
    }
}
