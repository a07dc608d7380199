package co.classplus.app.data.model.payments.ezcredit

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class CreateLeadResponse
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class EzCreditSchemesResponse
