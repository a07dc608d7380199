package co.classplus.app.data.model.videostore.recommendCourse

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class RecommendUserResponseModel
