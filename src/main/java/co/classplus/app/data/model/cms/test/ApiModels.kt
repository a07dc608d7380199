package co.classplus.app.data.model.cms.test

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class TestGetResponse
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class TestInstructionsResponse
