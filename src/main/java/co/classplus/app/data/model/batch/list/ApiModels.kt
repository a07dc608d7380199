package co.classplus.app.data.model.batch.list

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class BatchBaseListModel
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class GetBatchesModel
class TotalBatchesModel
