package co.classplus.app.data.model.batch.list

/** A batch's details as the overview endpoints send them. */
class BatchDetailResponseModel<T> {
    /**
     * This is null when the response has no data. T is whatever detail type the caller names.
     */
    var data: T? = null
}

/** The tutor's batches. */
class BatchListModel {
    var data: ArrayList<BatchList>? = null
}
