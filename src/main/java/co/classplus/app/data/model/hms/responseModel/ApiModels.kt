package co.classplus.app.data.model.hms.responseModel

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class HmsStreamUrlResponse
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class JoinHMSSessionResponseModel
