// Part of the backend stand-in (see BackendStub.kt): the home dashboard's cards, the schedule, the
// device check and the sub-category choice.
package app.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.security.MessageDigest

/**
 * POST /cams/graph-api without a cacheKey: the card layout (a query asking for cards) or the
 * user's schedule (one asking for yourSchedule); with the cacheKey of a layout card: that card's
 * data, only for the card's own query (the SAFETY_NET card answers the device-check settings).
 * POST v3/verifyDevice: accepts only the integrity token made for the settings' nonce.
 * PUT to a card's deeplink path: saves the sub-categories sent as selected.
 */
val HomeCardsRoutes = Routes { call, backend ->
    val home = backend.state.getAsJsonObject("home")
    val cards = home.getAsJsonArray("cards").map { it.asJsonObject }
    when {
        call.method == "POST" && call.path == "/cams/graph-api" -> graph(call, home, cards)
        call.method == "POST" && call.path == "/v3/verifyDevice" -> verifyDevice(call, home)
        call.method == "PUT" -> cards.firstOrNull { it.path("deeplink", "paramOne") == call.path }
            ?.let { submitSubCategories(call, home) }
        else -> null
    }
}

private fun JsonObject.path(vararg keys: String): String? {
    var value: JsonObject = this
    keys.dropLast(1).forEach { value = value[it]?.takeIf { v -> v.isJsonObject }?.asJsonObject ?: return null }
    return value[keys.last()]?.takeIf { it.isJsonPrimitive }?.asString
}

private fun data(value: JsonElement?): MockResponse = BackendStub.ok(JsonObject().apply { add("data", value) })

private fun graph(call: Call, home: JsonObject, cards: List<JsonObject>): MockResponse? {
    val key = call.query("cacheKey") ?: return when {
        "cards {" in call.graphQuery -> data(JsonObject().apply {
            add("withAuth", JsonObject().apply { add("cards", home["cards"]) })
            addProperty("isFromRenderedData", false)
        })
        "yourSchedule" in call.graphQuery -> data(home["schedule"])
        else -> null
    }
    val card = cards.firstOrNull { it.path("cacheKey") == key } ?: return null
    if (card.path("query") != call.graphQuery) return BackendStub.error(400, "This is not the card's query")
    val content = if (card.path("type") == "SAFETY_NET") home["safetyNet"] else home.getAsJsonObject("cardData")[key]
    return content?.let { data(it) } ?: BackendStub.error(404, "No data for this card")
}

private fun verifyDevice(call: Call, home: JsonObject): MockResponse {
    val settings = home.getAsJsonObject("safetyNet")
    val nonce = settings.path("nonce")
    val digest = MessageDigest.getInstance("SHA-256")
        .digest("${settings.path("projectId")}:${settings.path("apiKey")}:$nonce".toByteArray())
    val expected = digest.joinToString("") { "%02x".format(it) }
    if (call.body.path("nonce") != nonce || call.body.path("token") != expected) {
        return BackendStub.error(400, "This device could not be verified")
    }
    home.addProperty("deviceVerified", true)
    return BackendStub.ok(JsonObject().apply {
        addProperty("message", "Device verified")
        addProperty("isVerified", true)
    })
}

private fun submitSubCategories(call: Call, home: JsonObject): MockResponse {
    val chosen = JsonArray()
    call.body.getAsJsonArray("subCategoryList")?.map { it.asJsonObject }
        ?.filter { it.path("isSelected") == "1" }?.forEach { chosen.add(it["id"]) }
    home.add("chosenSubCategories", chosen)
    return BackendStub.message("${chosen.size()} sub-categories saved")
}
