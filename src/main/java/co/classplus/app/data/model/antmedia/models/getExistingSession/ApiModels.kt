package co.classplus.app.data.model.antmedia.models.getExistingSession

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class GetExistingSessionResponseModel
