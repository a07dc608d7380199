package co.classplus.app.data.model.studentlist

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class StudentListModel
/**
 * Has no fields, so a caller learns only that the call returned.
 */
class StudentsArrayModel
