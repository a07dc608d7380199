package co.classplus.app.data.model.parent.searchstudent

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class SearchStudentModel
