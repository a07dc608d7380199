/*
 * Contract for a batch presenter that loads tab order settings, batch details and a video's
 * resource status.
 */
package app.batch.resources

import app.base.MvpPresenter

interface BatchResourcesPresenter<V : BatchResourcesView> : MvpPresenter<V> {
    fun fetchTabSettings(batchCode: String)
    fun fetchBatchDetail(batchCode: String)
    fun isResourcesEnabled(): Boolean
    fun fetchResourceStatus(youtubeVideoId: String, batchCode: String)
}
