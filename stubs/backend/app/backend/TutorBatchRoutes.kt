// Part of the backend stand-in (see BackendStub.kt): the tutor's batches for the batch picker.
package app.backend

import com.google.gson.JsonObject

/**
 * GET tutors/batches/details: {"data": the batches of the tutor whose token is sent}, from state
 * "tutorBatches" (token → batches); 401 without a token.
 */
val TutorBatchRoutes = Routes { call, backend ->
    if (call.method != "GET" || call.path != "/tutors/batches/details") return@Routes null
    val token = call.header("x-access-token") ?: return@Routes BackendStub.error(401, "Please log in")
    BackendStub.ok(JsonObject().apply { add("data", backend.state.getAsJsonObject("tutorBatches")[token]) })
}
