package co.classplus.app.data.model.studentprofile.info

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class InfoResponseModel
