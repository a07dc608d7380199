package co.classplus.app.data.model.batch.settings

/** The tabs a batch or course screen shows, in order. */
class BatchTabsOrderSettings {
    /**
     * The list order is the display order. The list is null when no tabs were sent.
     */
    var tabs: ArrayList<String>? = null
}
