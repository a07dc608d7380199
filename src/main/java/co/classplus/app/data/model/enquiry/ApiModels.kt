package co.classplus.app.data.model.enquiry

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class EnquiryHistoryList
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class EnquiryListActivityModel
class EnquiryListModel
class GetTutorResponse
