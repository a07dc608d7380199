package co.classplus.app.data.model.batchV2

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class ArchiveBatchesResponse
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class BatchesListingModel
