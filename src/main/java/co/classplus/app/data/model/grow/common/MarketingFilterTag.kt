package co.classplus.app.data.model.grow.common

/**
 * A poster category shown in the tag row; [isSelected] is set by the screen, not the server.
 */
class MarketingFilterTag(
    var id: Int = 0,
    var name: String? = null,
    var isSelected: Boolean = false
)
