/*
 * Callbacks through which the batch resources presenter delivers fetched tab order settings, batch
 * details and video resource status to the screen.
 */
package app.batch.resources

import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.batch.list.ResourceStatusResponseModel
import co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings
import app.base.MessageView

interface BatchResourcesView : MessageView {
    fun onTabsOrderSettingsFetched(settings: BatchTabsOrderSettings)
    fun onBatchDetailFetched(batch: BatchList)
    fun onResourceStatusFetched(responseModel: ResourceStatusResponseModel)
}
