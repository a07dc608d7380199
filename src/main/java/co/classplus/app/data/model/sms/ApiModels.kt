package co.classplus.app.data.model.sms

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class SmsCountModel
/**
 * Has no fields, so a caller learns only that the call returned.
 */
class SmsDetailsModel
