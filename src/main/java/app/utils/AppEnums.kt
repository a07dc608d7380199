package app.utils

/**
 * Fixed values the app and the backend agree on.
 */
object AppEnums {

    /** A dashboard card's type; [type] is the string the card layout names it by. */
    enum class CardType {
        TEXT_LIST,
        STAGGERED_TEXT,
        INFO_1,
        FEEDBACK_CONTENT_RATING,
        FEEDBACK_STAR,
        COURSE_LISTING_FILTER_SORT_1,
        CONTINUE,
        FIXED,
        SHARE,
        FOCUS_CONTENT,
        COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG,
        LISTING_WITHOUT_FILTER_SORT,
        CAROUSEL_CARDS_WITH_TEXT_1,
        PAYMENT_CAROUSEL_CARDS,
        EMPTY_RESOURCE,
        STATS,
        ACTION_CAROUSEL,
        CAROUSEL_EVENTS,
        BANNER_CAROUSEL,
        WEB_VIEW,
        EZ_CREDIT,
        ONBOARDING_PROGESS,
        SHARE_APP_NEW,
        GAMES_LISTING,
        SIMPLE_CTA_HEADING,
        LISTING_VIDEOS,
        COURSE_IMAGE_CAROUSEL_NEW,
        STATS_TILES_CARD,
        JW_INLINE_LIST,
        UPCOMING_LIVE_CLASSES,
        LIVE,
        MY_SCHEDULE,
        PURCHASE_COURSE_DESIGN_CARD;

        /**
         * The constant's own name is the string, so renaming a constant, spelling included,
         * changes what it matches.
         */
        val type: String get() = name
    }

    enum class ContentType(val value: Int) {
        VIDEO(1),
        DOCUMENT(2)
    }

    enum class LiveClassType(val liveClassType: Int) {
        AGORA(1)
    }

    enum class Status(val value: Int) {
        YES(1)
    }

    /** A value kept in preferences by name. */
    enum class Type
}
