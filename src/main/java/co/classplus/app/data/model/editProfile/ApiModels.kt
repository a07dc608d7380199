package co.classplus.app.data.model.editProfile

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class TermsAndConditionResponseModel
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class VerifyEmailResponseModel
class VerifyOtpEmailResponseModel
