package co.classplus.app.data.model.tests.student

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class StudentTestStatsModelv2
