package co.classplus.app.data.model.s3Upload

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class UploadResponseModel
/**
 * Has no fields, so a caller learns only that the call returned.
 */
class UploadResponseModelProfile
