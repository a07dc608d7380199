package co.classplus.app.data.model.feedback

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class CustomerFeedbackResponseModel
