package app.client.core.ui.main.payments.record

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class FeeRecordResponse
