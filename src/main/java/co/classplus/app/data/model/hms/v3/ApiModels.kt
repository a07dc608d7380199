package co.classplus.app.data.model.hms.v3

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class JoinHmsSessionResponseV3
