package co.classplus.app.data.model.dynamiccards.cards

/** The dashboard's layout: the cards to show, each with its type, query and cache key. */
class FetchCardsResponseModel {
    var data: Data? = null

    class Data {
        var withAuth: WithAuth? = null
        var isFromRenderedData: Boolean? = null
    }

    class WithAuth {
        var cards: ArrayList<Card>? = null
    }

    class Card {
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var query: String? = null
        var cacheKey: String? = null
    }
}
