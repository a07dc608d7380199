// Part of the backend stand-in (see BackendStub.kt): buying a video-store course.
package app.backend

import app.payment.PaymentGateway
import com.google.gson.JsonObject

/**
 * POST v2/course/purchase {courseId, paymentTransactionId, totalAmount}: records the purchase under
 * "purchases" only for a transaction the payment gateway stand-in reports paid, else 402; an
 * unknown course answers 404.
 */
val CoursePurchaseRoutes = Routes { call, backend ->
    if (call.method != "POST" || call.path != "/v2/course/purchase") return@Routes null
    val courseId = call.body["courseId"]?.asInt
    backend.state.getAsJsonObject("courses")[courseId.toString()] ?: return@Routes BackendStub.error(404, "Course not found")
    val transactionId = call.body["paymentTransactionId"]?.asString
    if (!PaymentGateway.isPaid(transactionId)) return@Routes BackendStub.error(402, "Payment not found")
    backend.state.getAsJsonArray("purchases").add(JsonObject().apply {
        addProperty("courseId", courseId)
        addProperty("paymentTransactionId", transactionId)
        add("totalAmount", call.body["totalAmount"])
    })
    BackendStub.message("Course purchased")
}
