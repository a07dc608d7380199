package app.client.core.ui.liveclass.session.model

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class JoinLiveSessionRequest
/**
 * Having no fields, instances of these carry no data.
 */
class LiveSessionEndRequest
class LiveSessionRequest
class StartLiveSessionRequest
