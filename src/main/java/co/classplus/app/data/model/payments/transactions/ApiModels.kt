package co.classplus.app.data.model.payments.transactions

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class FeeTransactionModel
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class PaidSummaryModel
class UnpaidSummaryModel
class UpcomingSummaryModel
