package co.classplus.app.data.model.credit

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class CreditInfoModel
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class CreditsModel
class SmsRechargeResponseModel
