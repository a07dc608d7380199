package co.classplus.app.data.model.antmedia

/**
 * A poll started in a live class. [duration] is in seconds; null or 0 means the poll has no
 * countdown.
 */
class CreatedPollData(
    var id: String? = null,
    var question: String? = null,
    var optionList: ArrayList<OptionData>? = null,
    var duration: Long? = null
)
