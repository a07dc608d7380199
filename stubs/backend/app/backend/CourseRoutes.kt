// Part of the backend stand-in (see BackendStub.kt): a course's detail and its store overview.
package app.backend

import com.google.gson.JsonObject

/**
 * GET v2/course/{courseId}: with storeEvent (the store overview) it answers {"data": overview},
 * without it (the course detail) {"courseData": {"courseDetailModel": course}}. A course the user
 * may not see answers 406 with its message; an unknown one 404.
 */
val CourseRoutes = Routes { call, backend ->
    val id = Regex("/v2/course/(\\d+)").matchEntire(call.path)?.groupValues?.get(1)
    if (call.method != "GET" || id == null) return@Routes null
    val course = backend.state.getAsJsonObject("courses")[id]?.asJsonObject
        ?: return@Routes BackendStub.error(404, "Course not found")
    course["restrictedMessage"]?.let { return@Routes BackendStub.error(406, it.asString) }
    if (call.query("storeEvent") != null) BackendStub.ok(JsonObject().apply { add("data", course) })
    else BackendStub.ok(JsonObject().apply {
        add("courseData", JsonObject().apply { add("courseDetailModel", course) })
    })
}
