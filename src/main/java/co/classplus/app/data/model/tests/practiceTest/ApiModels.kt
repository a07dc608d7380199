package co.classplus.app.data.model.tests.practiceTest

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class CreatedPracticeTestResponse
