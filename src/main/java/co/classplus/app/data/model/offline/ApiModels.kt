package co.classplus.app.data.model.offline

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class OfflineActivityResponse
