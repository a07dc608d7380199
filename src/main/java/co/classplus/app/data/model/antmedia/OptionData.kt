package co.classplus.app.data.model.antmedia

/**
 * One answer option of a live-class poll. [index] holds the option's position as a number in
 * text (e.g. "1"); [count] and [percentage] are filled in for results.
 */
class OptionData(
    var id: String? = null,
    var text: String? = null,
    var index: String? = null,
    var selected: Boolean = false,
    var count: Int? = null,
    var percentage: Double? = null
)
