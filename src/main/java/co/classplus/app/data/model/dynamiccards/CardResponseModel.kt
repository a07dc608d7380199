package co.classplus.app.data.model.dynamiccards

/**
 * What a dashboard card's data call answers: the card's content, and the position the server wants
 * the card moved to (null to keep it where it is).
 */
open class CardResponseModel {
    var data: CardData? = null
    /**
     * It is a nullable Int so that "keep in place" (null) stays distinct from position 0.
     */
    var newPosition: Int? = null
}

class CardData {
    var title: String? = null
    var items: ArrayList<String>? = null
}
