package co.classplus.app.data.model.student.dashboard

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class StudentBatchTestModel
/**
 * Has no fields, so a caller learns only that the call returned.
 */
class StudentDashboardModel
