// Part of the backend stand-in (see BackendStub.kt): a batch's tab order, overview and video status.
package app.backend

import com.google.gson.JsonObject

/**
 * GET v2/batch/tabs/{batchCode}: {"tabs": [...]} in the batch's order.
 * GET v2/batches/{batchCode}/overview[?studentId=]: the batch with its student count; with a
 * studentId, the student's view of it (their name), 404 when the student is not in the batch.
 * GET v3/resource/video/status/{youtubeKey}?batchCode=: {"status": ...} of that video in that batch.
 * An unknown batch or video answers 404.
 */
val BatchResourcesRoutes = Routes { call, backend ->
    if (call.method != "GET") return@Routes null
    val batches = backend.state.getAsJsonObject("batches")
    Regex("/v2/batch/tabs/([^/]+)").matchEntire(call.path)?.let { match ->
        val batch = batches[match.groupValues[1]]?.asJsonObject ?: return@Routes BackendStub.error(404, "Batch not found")
        return@Routes BackendStub.ok(JsonObject().apply { add("tabs", batch["tabs"]) })
    }
    Regex("/v2/batches/([^/]+)/overview").matchEntire(call.path)?.let { match ->
        val batch = batches[match.groupValues[1]]?.asJsonObject ?: return@Routes BackendStub.error(404, "Batch not found")
        val students = batch.getAsJsonObject("students")
        val data = JsonObject()
        listOf("batchId", "batchCode", "name", "courseName", "subjectName").forEach { data.add(it, batch[it]) }
        data.addProperty("studentCount", students.size())
        call.query("studentId")?.let { studentId ->
            val name = students[studentId] ?: return@Routes BackendStub.error(404, "Student not found in this batch")
            data.add("studentName", name)
        }
        return@Routes BackendStub.ok(JsonObject().apply { add("data", data) })
    }
    Regex("/v3/resource/video/status/([^/]+)").matchEntire(call.path)?.let { match ->
        val batch = batches[call.query("batchCode") ?: ""]?.asJsonObject ?: return@Routes BackendStub.error(404, "Batch not found")
        val status = batch.getAsJsonObject("videos")[match.groupValues[1]]
            ?: return@Routes BackendStub.error(404, "Video not found in this batch")
        return@Routes BackendStub.ok(JsonObject().apply { add("status", status) })
    }
    null
}
