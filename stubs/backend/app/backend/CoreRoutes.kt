// Part of the backend stand-in (see BackendStub.kt): organisation settings.
package app.backend

import okhttp3.mockwebserver.MockResponse

/**
 * GET v2/org/settings/login: the settings of the organisation named by orgCode; 204 when it has
 * none stored, 404 when there is no such organisation.
 */
val CoreRoutes = Routes { call, backend ->
    if (call.method != "GET" || call.path != "/v2/org/settings/login") return@Routes null
    val org = backend.state.getAsJsonObject("orgs")[call.query("orgCode") ?: ""]?.asJsonObject
        ?: return@Routes BackendStub.error(404, "Organisation not found")
    val settings = org["settings"] ?: return@Routes MockResponse().setResponseCode(204)
    BackendStub.ok(settings)
}
