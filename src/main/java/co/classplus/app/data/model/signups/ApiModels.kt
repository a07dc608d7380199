package co.classplus.app.data.model.signups

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class AllStudentsResponse
/**
 * Has no fields, so a caller learns only that the call returned.
 */
class SignUpsModel
