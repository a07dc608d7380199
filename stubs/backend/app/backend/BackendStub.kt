// Stand-in for the app's backend server, which cannot be had here. It is a small working server on
// 127.0.0.1 (OkHttp's MockWebServer): its state starts from stubs/backend/seed.json, and each answer
// is computed from the request and that state, which calls change. Only what the app's jobs call is
// served; the routes live in the *Routes.kt files beside this one.
package app.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

class BackendStub(seed: File = File(System.getProperty("backend.seed", "stubs/backend/seed.json"))) {

    /** The server's data; routes read and change it. */
    val state: JsonObject = JsonParser.parseString(seed.readText()).asJsonObject

    /** Every request served, oldest first. */
    val requests = CopyOnWriteArrayList<Call>()

    /** The access token the server accepts: the signed-in user's. */
    val token: String get() = state.getAsJsonObject("user")["token"].asString

    private val server = MockWebServer()
    private val failures = mutableMapOf<String, ArrayDeque<MockResponse>>()
    private val routes: List<Routes> = listOf(CoreRoutes, CourseRoutes, HomeCardsRoutes, CourseOverviewRoutes, OnlineCourseRoutes, BatchResourcesRoutes, CoursePurchaseRoutes, ChatRoutes, TutorBatchRoutes, PostersRoutes)

    val baseUrl: String get() = server.url("/").toString()

    fun start(): BackendStub {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = serve(Call(request))
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    fun shutdown() = server.shutdown()

    /** The next [times] calls to [path] fail with [code] and [message], as a broken server would. */
    fun failNext(path: String, code: Int, message: String, times: Int = 1) {
        repeat(times) { failures.getOrPut(path) { ArrayDeque() }.add(error(code, message)) }
    }

    /** Requests made to [path], oldest first. */
    fun calls(path: String): List<Call> = requests.filter { it.path == path }

    @Synchronized
    private fun serve(call: Call): MockResponse {
        requests.add(call)
        failures[call.path]?.removeFirstOrNull()?.let { return it }
        val sentToken = call.header("x-access-token") ?: call.graphToken
        if (sentToken != null && sentToken != token) return error(401, "Your session has expired, please log in again")
        for (route in routes) route.serve(call, this)?.let { return it }
        return error(404, "No such endpoint: ${call.method} ${call.path}")
    }

    companion object {
        val gson = Gson()

        fun ok(body: Any): MockResponse = MockResponse().setResponseCode(200)
            .setHeader("Content-Type", "application/json")
            .setBody(if (body is JsonElement) body.toString() else gson.toJson(body))

        fun error(code: Int, message: String): MockResponse = MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/json")
            .setBody(JsonObject().apply { addProperty("message", message) }.toString())

        /** A plain {"message": ...} answer. */
        fun message(text: String): MockResponse = ok(JsonObject().apply { addProperty("message", text) })
    }
}

/** One request as the routes see it. */
class Call(private val request: RecordedRequest) {
    val method: String = request.method ?: "GET"
    val path: String = request.requestUrl!!.encodedPath
    val bodyText: String = request.body.readUtf8()
    val body: JsonObject by lazy {
        if (bodyText.isBlank()) JsonObject() else JsonParser.parseString(bodyText).asJsonObject
    }

    fun header(name: String): String? = request.getHeader(name)

    fun query(name: String): String? = request.requestUrl!!.queryParameter(name)

    /** A graph-api body's variables. */
    val variables: JsonObject get() = body.getAsJsonObject("variables") ?: JsonObject()

    /** The GraphQL text of a graph-api body. */
    val graphQuery: String get() = body["query"]?.takeIf { !it.isJsonNull }?.asString ?: ""

    val graphToken: String?
        get() = if (path == "/cams/graph-api") variables["token"]?.takeIf { !it.isJsonNull }?.asString else null
}

/** A group of endpoints; answers null for a request it does not serve. */
fun interface Routes {
    fun serve(call: Call, backend: BackendStub): MockResponse?
}
