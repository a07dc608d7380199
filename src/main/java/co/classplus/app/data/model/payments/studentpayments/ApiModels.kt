package co.classplus.app.data.model.payments.studentpayments

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class StudentSummaryModel
