package co.classplus.app.data.model.tutordashboard

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class AddFacultyContactsModel
/**
 * Has no fields, so a caller learns only that the call returned.
 */
class TutorDashboardModel
