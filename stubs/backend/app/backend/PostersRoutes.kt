// Part of the backend stand-in (see BackendStub.kt): marketing poster tags and their posters.
package app.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * GET v3/posterTemplateCategories: the poster tags, {"marketingFilterTags": [{id, name}]}.
 * GET v3/marketingCollateral?categoryId&limit&offset: that page of the tag's posters,
 * {"data": [...]}; a tag that does not exist answers 404.
 */
val PostersRoutes = Routes { call, backend ->
    if (call.method != "GET") return@Routes null
    val tags = backend.state.getAsJsonArray("posterTags").map { it.asJsonObject }
    when (call.path) {
        "/v3/posterTemplateCategories" -> BackendStub.ok(JsonObject().apply {
            add("marketingFilterTags", JsonArray().apply {
                tags.forEach { tag -> add(JsonObject().apply { add("id", tag["id"]); add("name", tag["name"]) }) }
            })
        })
        "/v3/marketingCollateral" -> {
            val tag = tags.firstOrNull { it["id"].asString == call.query("categoryId") }
                ?: return@Routes BackendStub.error(404, "Poster category not found")
            val offset = call.query("offset")?.toIntOrNull() ?: 0
            val limit = call.query("limit")?.toIntOrNull() ?: 10
            val page = tag.getAsJsonArray("posters").drop(offset).take(limit)
            BackendStub.ok(JsonObject().apply { add("data", JsonArray().apply { page.forEach { add(it) } }) })
        }
        else -> null
    }
}
