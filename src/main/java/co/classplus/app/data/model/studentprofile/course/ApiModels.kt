package co.classplus.app.data.model.studentprofile.course

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class CoursesTabResponse
