package co.classplus.app.data.model.utm

/** Where the install came from. */
class UtmModel {
    /**
     * Each part stays null unless set, and none of them is required.
     */
    var source: String? = null
    var medium: String? = null
    var campaign: String? = null
}
