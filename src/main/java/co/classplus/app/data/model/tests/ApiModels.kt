package co.classplus.app.data.model.tests

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class BatchTestModel
/**
 * Has no fields, so a caller learns only that the call returned.
 */
class CreateTestOkModel
class TopicsModel
