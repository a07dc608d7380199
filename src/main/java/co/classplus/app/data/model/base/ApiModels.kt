package co.classplus.app.data.model.base

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class ActiveSurveysResponseModel
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class AddCoownerResponseV2
class AuthTokenModel
class ForceUpdateModel
class NameIdModel
class NameIdModelV1
class TaxGstResponseModel
