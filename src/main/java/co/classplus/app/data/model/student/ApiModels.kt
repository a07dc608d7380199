package co.classplus.app.data.model.student

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class AddStudentErrorModel
/**
 * Has no fields, so a caller learns only that the call returned.
 */
class TestLinkModel
