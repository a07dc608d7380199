package co.classplus.app.data.model.login_signup_otp

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class GenerateOtp
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class OrgDetailsResponse
