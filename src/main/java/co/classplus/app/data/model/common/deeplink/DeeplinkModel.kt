package co.classplus.app.data.model.common.deeplink

/** Where a card's action leads; paramOne is the URL a sub-category choice is sent to. */
class DeeplinkModel {
    var screen: String? = null
    /**
     * This is nullable. When it is null, there is no URL to send the sub-category choice to.
     */
    var paramOne: String? = null
}
