package co.classplus.app.data.model.attendance

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class GetAttendanceModel
/**
 * Like the class above, it declares no fields, so an instance holds no data.
 */
class StudentAttendanceModel
