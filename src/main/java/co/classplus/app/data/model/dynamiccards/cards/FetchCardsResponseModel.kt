package co.classplus.app.data.model.dynamiccards.cards

import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.dynamiccards.courseIn.SubCategoryModel

/** The dashboard's layout: the cards to show, each with its type, query and cache key. */
class FetchCardsResponseModel {
    var data: Data? = null

    class Data {
        var withAuth: WithAuth? = null
        /**
         * This is a boxed Boolean, so it is null when the flag is absent, which is distinct from
         * false.
         */
        var isFromRenderedData: Boolean? = null
    }

    class WithAuth {
        /**
         * A null list and an empty list both leave no cards to show.
         */
        var cards: ArrayList<Card>? = null
    }

    class Card {
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var query: String? = null
        var cacheKey: String? = null

        /** Where the card's sub-category choice is sent, with the sub-categories offered. */
        var deeplink: DeeplinkModel? = null
        /**
         * This is null when the card offers no sub-categories.
         */
        var subCategory: SubCategoryModel? = null
    }
}
