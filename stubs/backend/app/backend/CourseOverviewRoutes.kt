// Part of the backend stand-in (see BackendStub.kt): the course overview's library, live classes,
// course list, content views, and its coupon queries and mutations on /cams/graph-api.
package app.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

/**
 * Live classes are kept per course under "liveClasses", coupons per course under "coupons", and
 * every coupon redemption ({id, courseId, code, state}) under "redemptions".
 */
val CourseOverviewRoutes = Routes { call, backend ->
    val state = backend.state
    val path = call.path
    when (call.method) {
        "POST" -> when (path) {
            "/v2/course/shared/addCourseToLibrary" -> addToLibrary(state, call.body)
            "/v2/live/agora/session" -> liveSession(state, call.body, "join")
            "/v2/live/session" -> liveSession(state, call.body, "host")
            "/v2/course/content/view" -> recordView(state, call.body)
            "/cams/graph-api" -> coupons(state, call)
            else -> null
        }
        "DELETE" -> Regex("/v2/live/(classes|delete)/(\\d+)").matchEntire(path)?.groupValues?.let {
            // The Agora endpoint deletes Agora classes; the other one the classes its isAgora names.
            val agora = it[1] == "classes" || call.body["isAgora"]?.takeIf { v -> !v.isJsonNull }?.asInt == 1
            deleteLiveClass(state, it[2].toInt(), agora)
        }
        "GET" -> when (path) {
            "/v2/course/list" -> courseList(state, call.query("search").orEmpty())
            "/v2/course/live/upcoming" -> upcoming(state, call)
            else -> null
        }
        else -> null
    }
}

private fun course(state: JsonObject, id: String?): JsonObject? = state.getAsJsonObject("courses")[id ?: ""]?.asJsonObject

private fun notFound() = BackendStub.error(404, "Course not found")

private fun addToLibrary(state: JsonObject, body: JsonObject): MockResponse {
    val id = body["courseId"].asInt
    course(state, id.toString()) ?: return notFound()
    val library = state.getAsJsonArray("library")
    if (library.any { it.asInt == id }) return BackendStub.message("This course is already in your library")
    library.add(id)
    return BackendStub.message("Course added to your library")
}

private fun liveClasses(state: JsonObject): List<JsonArray> = state.getAsJsonObject("liveClasses").entrySet().map { it.value.asJsonArray }

private fun findClass(state: JsonObject, id: Int): JsonObject? =
    liveClasses(state).flatten().map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

/** A student joins ([role] "join", the Agora endpoint) and a tutor hosts ("host"). */
private fun liveSession(state: JsonObject, body: JsonObject, role: String): MockResponse {
    val id = body["liveSessionId"].asInt
    val live = findClass(state, id) ?: return BackendStub.error(404, "Live session not found")
    live["restrictedMessage"]?.let { return BackendStub.error(406, it.asString) }
    return BackendStub.ok(JsonObject().apply {
        add("data", JsonObject().apply {
            addProperty("sessionId", id)
            add("name", live["name"])
            addProperty("url", "/live/$id/$role")
        })
    })
}

private fun deleteLiveClass(state: JsonObject, id: Int, agora: Boolean): MockResponse {
    val list = liveClasses(state).firstOrNull { list -> list.any { it.asJsonObject["id"].asInt == id } }
    val live = list?.map { it.asJsonObject }?.first { it["id"].asInt == id }
    if (live == null || live["agora"].asBoolean != agora) return BackendStub.error(404, "Live class not found")
    list.remove(live)
    return BackendStub.message("${live["name"].asString} was deleted")
}

/** The courses the user may see whose name contains [search]. */
private fun courseList(state: JsonObject, search: String): MockResponse {
    val list = JsonArray()
    state.getAsJsonObject("courses").entrySet().map { it.value.asJsonObject }
        .filter { !it.has("restrictedMessage") && it["name"].asString.contains(search, ignoreCase = true) }
        .forEach { list.add(JsonObject().apply { add("id", it["id"]); add("name", it["name"]) }) }
    return BackendStub.ok(JsonObject().apply { add("courseList", list) })
}

private fun upcoming(state: JsonObject, call: Call): MockResponse {
    val all = state.getAsJsonObject("liveClasses")[call.query("courseId") ?: ""]?.asJsonArray ?: JsonArray()
    val page = JsonArray()
    all.drop(call.query("offset")?.toIntOrNull() ?: 0).take(call.query("limit")?.toIntOrNull() ?: 20).forEach { page.add(it) }
    return BackendStub.ok(JsonObject().apply { add("data", JsonObject().apply { add("list", page) }) })
}

private fun recordView(state: JsonObject, body: JsonObject): MockResponse {
    course(state, body["courseId"].asString) ?: return notFound()
    state.getAsJsonArray("contentViews").add(body)
    return BackendStub.message("View recorded")
}

// Coupons: each query text of the course overview is told apart by a phrase only it has.

private fun coupons(state: JsonObject, call: Call): MockResponse? {
    val query = call.graphQuery
    val vars = call.variables
    return when {
        query.isEmpty() && (vars.has("courseIds") || vars.has("limit")) -> graphError("Must provide query string.")
        "redeem(courseIds:" in query -> redeem(state, vars)
        "reverse(reason:" in query -> reverse(state, vars)
        "optimumCoupon(courseIds:" in query -> optimumCoupon(state, vars)
        "courseOverview(data.withAuth.user.tutor.coupons" in query -> couponList(state, vars, withClaim = false)
        "couponApplyAndRemove(" in query -> couponList(state, vars, withClaim = true)
        "inVisibleCouponCount" in query && "courseOverview(coupon," in query -> coursePrice(state, vars)
        else -> null
    }
}

private fun graphError(message: String) = BackendStub.ok(JsonObject().apply {
    add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("message", message) }) })
})

private fun graphData(data: JsonElement) = BackendStub.ok(JsonObject().apply { add("data", data) })

private fun couponsOf(state: JsonObject, courseId: String?): List<JsonObject> =
    state.getAsJsonObject("coupons")[courseId ?: ""]?.asJsonArray?.map { it.asJsonObject }.orEmpty()

private fun redemptions(state: JsonObject): List<JsonObject> = state.getAsJsonArray("redemptions").map { it.asJsonObject }

private fun claimOf(state: JsonObject, courseId: String?): JsonObject? =
    redemptions(state).firstOrNull { it["courseId"].asString == courseId && it["state"].asString == "CLAIMED" }

/** A flat amount, or a percentage of [price] up to the coupon's maxAmount; never more than the price. */
internal fun discount(coupon: JsonObject, price: Long): Long {
    val amount = coupon["amount"].asLong
    val off = if (coupon["discountType"].asString == "PERCENT") price * amount / 100 else amount
    return minOf(off, coupon["maxAmount"]?.asLong ?: off, price)
}

/**
 * The CourseCouponsModel data: [list], the course price, and the claimed coupon's discount and
 * redemption id. A course the user may not see fails as the server's mapper does, with a "null" message.
 */
private fun couponsData(state: JsonObject, courseId: String?, list: List<JsonObject>, claim: JsonObject?, total: Int): MockResponse {
    val course = course(state, courseId)?.takeIf { !it.has("restrictedMessage") } ?: return graphError("null")
    val price = course["price"]?.asLong ?: 0
    val claimed = claim?.let { c -> couponsOf(state, courseId).firstOrNull { it["code"] == c["code"] } }
    return graphData(JsonObject().apply {
        add("couponsList", JsonArray().apply { list.forEach { add(it) } })
        addProperty("price", price)
        addProperty("discount", claimed?.let { discount(it, price) } ?: 0)
        add("redeemId", claim?.get("id") ?: JsonNull.INSTANCE)
        addProperty("totalCount", total)
    })
}

/** One page (limit/offset) of the course's coupons; the student's list also carries the claim. */
private fun couponList(state: JsonObject, vars: JsonObject, withClaim: Boolean): MockResponse {
    val courseId = vars["courseId"]?.asString
    val all = couponsOf(state, courseId)
    val page = all.drop(vars["offset"]?.asInt ?: 0).take(vars["limit"]?.asInt ?: 20)
    return couponsData(state, courseId, page, if (withClaim) claimOf(state, courseId) else null, all.size)
}

/** The course price with the coupon its claimed redemption holds, if any. */
private fun coursePrice(state: JsonObject, vars: JsonObject): MockResponse {
    val courseId = vars["courseId"]?.asString
    val claim = claimOf(state, courseId)
    val coupon = claim?.let { c -> couponsOf(state, courseId).filter { it["code"] == c["code"] } }.orEmpty()
    return couponsData(state, courseId, coupon, claim, coupon.size)
}

/**
 * Claims the coupon [code] for the course. A course with a claim takes a new one only in place of
 * that claim, named by redeemId.
 */
private fun redeem(state: JsonObject, vars: JsonObject): MockResponse {
    val courseId = vars["courseId"]?.asString
    val code = vars["code"]?.asString
    couponsOf(state, courseId).firstOrNull { it["code"].asString == code } ?: return graphError("Invalid coupon code")
    val claim = claimOf(state, courseId)
    if (claim != null) {
        if (claim["id"].asString != vars["redeemId"]?.asString) return graphError("A coupon is already applied to this course")
        claim.addProperty("state", "REVERSED")
    }
    val all = state.getAsJsonArray("redemptions")
    val redemption = JsonObject().apply {
        addProperty("id", "R${all.size() + 1}")
        addProperty("courseId", courseId)
        addProperty("code", code)
        addProperty("state", "CLAIMED")
    }
    all.add(redemption)
    return graphData(JsonObject().apply { add("id", redemption["id"]); add("state", redemption["state"]) })
}

private fun reverse(state: JsonObject, vars: JsonObject): MockResponse {
    val code = vars["code"]?.asString
    if (state.getAsJsonObject("coupons").entrySet().none { e -> e.value.asJsonArray.any { it.asJsonObject["code"].asString == code } }) {
        return graphError("Invalid coupon code")
    }
    val claim = redemptions(state).firstOrNull {
        it["id"].asString == vars["redemptionId"]?.asString && it["code"].asString == code && it["state"].asString == "CLAIMED"
    } ?: return graphError("This coupon is not applied")
    claim.addProperty("state", "REVERSED")
    return graphData(JsonObject().apply { add("id", claim["id"]); add("state", claim["state"]) })
}

/** The coupon that takes the most off any of the courses. */
private fun optimumCoupon(state: JsonObject, vars: JsonObject): MockResponse {
    var best: JsonObject? = null
    var most = 0L
    vars.getAsJsonArray("courseIds").map { it.asString }.forEach { id ->
        val price = course(state, id)?.get("price")?.asLong ?: 0
        couponsOf(state, id).forEach { coupon ->
            discount(coupon, price).takeIf { it > most }?.let { most = it; best = coupon }
        }
    }
    return graphData(JsonObject().apply {
        add("optimumCoupon", JsonObject().apply {
            add("coupon", best ?: JsonNull.INSTANCE)
            addProperty("maxDiscount", most)
            addProperty("hasCoupon", best != null)
        })
    })
}
