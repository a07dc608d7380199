// Part of the backend stand-in (see BackendStub.kt): an online course's store actions (tabs,
// installment, status, featured, delete, reseller permissions) and its checkout (coupons, orders,
// gateways, signed payload, subscription).
package app.backend

import app.payment.PaymentGateway
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

/**
 * Store data per course sits under the seed's "courseStore" (tabs, status, featured, students,
 * installments, deletable, subscribeMessage) and coupons under "coupons".
 * Orders and subscriptions are kept in "orders" and "subscriptions" as they are made.
 * A course's price is its "courses" entry's price, or its store entry's.
 */
val OnlineCourseRoutes = Routes { call, backend ->
    val state = backend.state
    val store = state.getAsJsonObject("courseStore")
    val path = call.path
    val tail = path.substringAfterLast('/')
    fun course(id: String?) = store[id ?: ""]?.asJsonObject
    fun notFound() = BackendStub.error(404, "Course not found")
    fun tabs(list: JsonElement?) = BackendStub.ok(JsonObject().apply { add("tabs", list) })
    when {
        call.method == "POST" && path == "/cams/graph-api" ->
            if ("hashCoupons" in call.graphQuery && "redeems" in call.graphQuery) courseCoupons(backend, call) else null
        call.method == "GET" && path.startsWith("/v2/course/courseTabList/") ->
            course(tail)?.let { tabs(it["tabs"]) } ?: notFound()
        call.method == "POST" && path == "/v2/course/installment/active" -> {
            val c = course(call.body["courseId"]?.asString) ?: return@Routes notFound()
            val id = call.body["activeInstallmentId"]
            if (c.getAsJsonArray("installments")?.contains(id) != true)
                return@Routes BackendStub.error(400, "This course has no such installment")
            c.add("activeInstallmentId", id)
            BackendStub.message("Installment ${id.asInt} is now active")
        }
        call.method == "POST" && path in listOf("/v2/course/cart/addNew", "/v2/course/order/create", "/v2/course/cart/signedPayload") ->
            order(backend, call)
        call.method == "GET" && path == "/v2/course/payment/gateways" ->
            BackendStub.ok(JsonObject().apply { add("data", state["paymentGateways"]) })
        call.method == "POST" && path == "/v2/course/cart/subscribe" -> subscribe(backend, call)
        call.method == "PUT" && path == "/v2/course/status" -> {
            val c = course(call.body["courseId"]?.asString) ?: return@Routes notFound()
            val status = call.body["status"].asInt
            val students = c["students"]?.asInt ?: 0
            // Unpublishing a course that has students asks the tutor to confirm in the modal first.
            if (status == 0 && students > 0) return@Routes BackendStub.ok(JsonObject().apply {
                addProperty("message", "$students students are enrolled in this course")
                add("publishUnpublishModel", JsonObject().apply { addProperty("isOpenModal", true) })
            })
            c.addProperty("status", status)
            BackendStub.ok(JsonObject().apply {
                addProperty("message", if (status == 1) "Course published" else "Course unpublished")
                add("data", JsonObject().apply { addProperty("status", status) })
            })
        }
        call.method == "POST" && path == "/v2/course/feature/status/update" -> {
            val c = course(call.body["courseId"]?.asString) ?: return@Routes notFound()
            val featured = call.body["status"].asInt
            c.addProperty("featured", featured)
            BackendStub.message(if (featured == 1) "Course marked as featured" else "Course removed from featured")
        }
        call.method == "DELETE" && path.startsWith("/v2/course/delete/") -> {
            val c = course(tail) ?: return@Routes notFound()
            if (c["deletable"]?.asBoolean == false)
                return@Routes BackendStub.error(406, "A course with enrolled students cannot be deleted")
            store.remove(tail)
            state.getAsJsonObject("courses")?.remove(tail)
            BackendStub.message("Course deleted")
        }
        call.method == "PUT" && path.startsWith("/v2/course/shared/permissions/") -> {
            val c = course(tail) ?: return@Routes notFound()
            val permissions = c.getAsJsonObject("sharedPermissions") ?: JsonObject().also { c.add("sharedPermissions", it) }
            call.body.entrySet().forEach { (key, value) -> permissions.add(key, value) }
            BackendStub.message("Reseller permissions updated: " +
                permissions.entrySet().joinToString { (key, value) -> "$key=${value.asInt}" })
        }
        else -> null
    }
}

private fun price(backend: BackendStub, courseId: String): Long? =
    (backend.state.getAsJsonObject("courses")?.get(courseId)?.asJsonObject?.get("price")
        ?: backend.state.getAsJsonObject("courseStore")[courseId]?.asJsonObject?.get("price"))?.asLong

private fun coupons(backend: BackendStub, courseId: String): JsonArray =
    backend.state.getAsJsonObject("coupons")[courseId]?.asJsonArray ?: JsonArray()

/** The overview coupon query: the course's coupons and price, or an error for an unknown course. */
private fun courseCoupons(backend: BackendStub, call: Call): MockResponse {
    val courseId = call.variables["courseId"]?.asString ?: ""
    val price = price(backend, courseId) ?: return BackendStub.ok(JsonObject().apply {
        add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("message", "Course not found") }) })
    })
    val list = JsonArray()
    coupons(backend, courseId).forEach { list.add(it) }
    return BackendStub.ok(JsonObject().apply {
        add("data", JsonObject().apply {
            add("couponsList", list)
            addProperty("price", price)
            addProperty("totalCount", list.size())
        })
    })
}

/**
 * The amount after the coupon for order/create (a summary), and for cart/addNew and
 * cart/signedPayload also an order kept under its id: a new one, or the body's orderId.
 */
private fun order(backend: BackendStub, call: Call): MockResponse {
    val body = call.body
    val courseId = body.getAsJsonArray("courseList")?.firstOrNull()?.asString ?: ""
    val price = price(backend, courseId) ?: return BackendStub.error(404, "Course not found")
    val code = body["couponCode"]?.takeIf { !it.isJsonNull && body["isCouponApplied"]?.asInt == 1 }?.asString
    val coupon = code?.let { c -> coupons(backend, courseId).map { it.asJsonObject }.find { it["code"].asString == c } }
    if (code != null && coupon == null) return BackendStub.error(400, "Coupon $code is not valid for this course")
    val amount = price - (coupon?.let { discount(it, price) } ?: 0L)
    val data = JsonObject().apply {
        addProperty("amount", amount)
        addProperty("couponCode", code)
    }
    if (call.path != "/v2/course/order/create") {
        val orders = backend.state.getAsJsonObject("orders") ?: JsonObject().also { backend.state.add("orders", it) }
        val orderId = body["orderId"]?.takeIf { !it.isJsonNull }?.asString ?: "order_${orders.size() + 1}"
        orders.add(orderId, JsonObject().apply {
            addProperty("courseId", courseId)
            addProperty("amount", amount)
            addProperty("couponCode", code)
        })
        data.addProperty("orderId", orderId)
        if (call.path == "/v2/course/cart/addNew") {
            data.addProperty("gatewayOrderId", "gw_$orderId")
            data.addProperty("gatewayTimeout", 900)
        } else {
            data.addProperty("signature", Integer.toHexString("$orderId:$amount:${backend.token}".hashCode()))
        }
    }
    return BackendStub.ok(JsonObject().apply { add("data", data) })
}

/**
 * Records a paid order's subscription: only for a transaction the gateway stand-in reported paid
 * and the order's amount. A course with a "subscribeMessage" answers that message to show instead.
 */
private fun subscribe(backend: BackendStub, call: Call): MockResponse {
    val body = call.body
    val orderId = body["orderId"]?.takeIf { !it.isJsonNull }?.asString ?: ""
    val order = backend.state.getAsJsonObject("orders")?.get(orderId)?.asJsonObject
        ?: return BackendStub.error(404, "Order not found")
    val transactionId = body["paymentTransactionId"]?.takeIf { !it.isJsonNull }?.asString
    if (!PaymentGateway.isPaid(transactionId)) return BackendStub.error(402, "The payment has not been received")
    if (body["totalAmount"]?.asLong != order["amount"].asLong)
        return BackendStub.error(400, "The amount paid does not match the order")
    val subscriptions = backend.state.getAsJsonArray("subscriptions") ?: JsonArray().also { backend.state.add("subscriptions", it) }
    subscriptions.add(order.deepCopy().apply {
        addProperty("orderId", orderId)
        addProperty("transactionId", transactionId)
        add("state", body["state"])
    })
    val message = backend.state.getAsJsonObject("courseStore")[order["courseId"].asString]?.asJsonObject?.get("subscribeMessage")
    return BackendStub.ok(JsonObject().apply {
        if (message != null) add("subscribeCartDataModel", JsonObject().apply {
            addProperty("showMessage", "1")
            add("messageText", message)
        })
    })
}
