/*
 * Builds the dashboard from a card layout that the presenter fetches in onCreate. showHomeCards
 * inflates one row per card and starts that card's own fetch with the row's index. The presenter
 * answers through a show...Card callback, which fills that row, or through showError then onError,
 * which mark the row failed and may offer a Retry that reruns the failed call. rows, failedRow and
 * the fetch table are shared by these callbacks, and an error reaches a row only when showError
 * came just before it.
 */
package app.dashboard.cards.presenter

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.base.BaseActivity
import app.utils.AppEnums.CardType
import co.classplus.app.R
import co.classplus.app.data.model.dynamiccards.CardData
import co.classplus.app.data.model.dynamiccards.cards.FetchCardsResponseModel
import co.classplus.app.data.model.dynamiccards.revampModels.ItemYourScheduleCardResponseModel
import javax.inject.Inject

/**
 * The home dashboard (the launcher): the card layout, one row per card filled by the card's own
 * fetch, a Retry on a row whose fetch failed, the schedule, the device check and the sub-category
 * choice.
 */
class HomeCardsActivity : BaseActivity(), HomeCardsView {

    @Inject
    lateinit var presenter: HomeCardsPresenter<HomeCardsView>

    /** The shown cards' rows; a card's position is its index here. */
    private val rows = ArrayList<View>()

    /** The row showError marked last; the error that follows it carries that row's retry. */
    private var failedRow: Int? = null

    /** Each card type's fetch, called with the card's query, position and cache key. */
    private val fetches: Map<String, (String?, Int, String?) -> Unit> by lazy {
        // Lazy because the bound references capture the presenter, which is only set by injection
        // in onCreate; the first use is in showHomeCards. A card type missing here falls back to
        // fetchCommonCard.
        mapOf(
            CardType.TEXT_LIST.type to presenter::fetchTextList,
            CardType.STAGGERED_TEXT.type to presenter::fetchStaggeredText,
            CardType.INFO_1.type to presenter::fetchInfo,
            CardType.FEEDBACK_CONTENT_RATING.type to presenter::fetchCourseFeedback,
            CardType.FEEDBACK_STAR.type to presenter::fetchFeedbackStar,
            CardType.COURSE_LISTING_FILTER_SORT_1.type to presenter::fetchCourseListingCard,
            CardType.CONTINUE.type to presenter::fetchContinue,
            CardType.FIXED.type to presenter::fetchFixed,
            CardType.SHARE.type to presenter::fetchShare,
            CardType.FOCUS_CONTENT.type to presenter::fetchFocusContent,
            CardType.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.type to presenter::fetchCarouselFeatured,
            CardType.LISTING_WITHOUT_FILTER_SORT.type to presenter::fetchListingWithoutFilter,
            CardType.CAROUSEL_CARDS_WITH_TEXT_1.type to presenter::fetchCarouselCardsWithText,
            CardType.PAYMENT_CAROUSEL_CARDS.type to presenter::fetchPaymentCarousel,
            CardType.EMPTY_RESOURCE.type to presenter::fetchEmptyResource,
            CardType.STATS.type to presenter::fetchStats,
            CardType.ACTION_CAROUSEL.type to presenter::fetchActionCarousel,
            CardType.CAROUSEL_EVENTS.type to presenter::fetchCarouselEvents,
            CardType.BANNER_CAROUSEL.type to presenter::fetchContentCarousel,
            CardType.WEB_VIEW.type to presenter::fetchWebView,
            CardType.EZ_CREDIT.type to presenter::fetchEzCred,
            CardType.ONBOARDING_PROGESS.type to presenter::fetchOnboarding,
            CardType.SHARE_APP_NEW.type to presenter::fetchShareApp,
            CardType.GAMES_LISTING.type to presenter::fetchGames,
            CardType.SIMPLE_CTA_HEADING.type to presenter::fetchSimpleCta,
            CardType.LISTING_VIDEOS.type to presenter::fetchListingVideos,
            CardType.COURSE_IMAGE_CAROUSEL_NEW.type to presenter::fetchCarouselCardNew,
            CardType.STATS_TILES_CARD.type to presenter::fetchStatsTiles,
            CardType.JW_INLINE_LIST.type to presenter::fetchInlineVideo,
            CardType.UPCOMING_LIVE_CLASSES.type to presenter::fetchLiveClassesNew,
            CardType.LIVE.type to presenter::fetchLiveClasses,
            CardType.MY_SCHEDULE.type to presenter::fetchMySchedule,
            CardType.PURCHASE_COURSE_DESIGN_CARD.type to presenter::fetchPurchaseCourse
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_cards)
        // Injection must come before onAttach and before the first read of fetches, which binds to
        // the presenter.
        appComponent.inject(this)
        presenter.onAttach(this)
        presenter.fetchHomeCards(HOME_QUERY)
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    /** A row per card (the device-check card only starts the check), then each card's fetch. */
    override fun showHomeCards(cards: ArrayList<FetchCardsResponseModel.Card>?, isFromRenderedData: Boolean?) {
        val list = findViewById<LinearLayout>(R.id.ll_cards)
        // A new layout replaces the old one, and positions restart at 0.
        list.removeAllViews()
        rows.clear()
        cards.orEmpty().forEach { card ->
            if (card.type == TYPE_SAFETY_NET) {
                // The device check is given the card's query and cache key, and nothing is shown
                // for it.
                presenter.fetchSafetyNet(card.query, card.cacheKey)
                return@forEach
            }
            val row = layoutInflater.inflate(R.layout.item_home_card, list, false)
            row.findViewById<TextView>(R.id.tv_card_title).text = card.title
            // Choices and Submit are shown only for a card with a sub-category; other rows leave
            // them as inflated.
            card.subCategory?.let { showChoices(row, card) }
            rows.add(row)
            list.addView(row)
            // Read after the add, so it is this row's index both in rows and in the list.
            val position = rows.size - 1
            when (card.type) {
                // The schedule answers through a callback that captures this position instead of
                // through a view method; a null query becomes empty.
                TYPE_YOUR_SCHEDULE -> presenter.fetchYourSchedule(card.query.orEmpty()) { showSchedule(position, it) }
                else -> fetches[card.type]?.invoke(card.query, position, card.cacheKey)
                    ?: presenter.fetchCommonCard(card.id, card.query, position, card.cacheKey)
            }
            // A failure marked without a request brings no error after it.
            failedRow = null
        }
    }

    private fun showChoices(row: View, card: FetchCardsResponseModel.Card) {
        // Sub-categories without a name are left out of the list.
        val names = card.subCategory?.subCategoryList.orEmpty().mapNotNull { it.name }
        row.findViewById<TextView>(R.id.tv_card_choices).apply {
            text = getString(R.string.home_choices, names.joinToString(", "))
            visibility = View.VISIBLE
        }
        row.findViewById<Button>(R.id.btn_card_submit).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // The status line shows before the request; onSubCategoriesSubmitted replaces its
                // text and hideSubmitProgress hides it.
                showSubmitStatus(getString(R.string.home_submitting))
                // Sends the card's deeplink and its whole sub-category model with isSelected 1.
                presenter.submitDeeplink(card.deeplink, card.subCategory, 1)
            }
        }
    }

    /**
     * The position was captured when the schedule fetch started.
     */
    private fun showSchedule(position: Int, model: ItemYourScheduleCardResponseModel) {
        // A position outside the current rows is ignored.
        val row = rows.getOrNull(position) ?: return
        row.findViewById<TextView>(R.id.tv_card_body).text =
            if (model.responseStatus == 0) model.data.orEmpty().joinToString("\n")
            else getString(R.string.home_schedule_failed)
    }

    private fun fill(position: Int, data: CardData) {
        val row = rows.getOrNull(position) ?: return
        // Title first when present, then each item on its own line: title "Math" with items ["A",
        // "B"] shows Math, A and B on three lines.
        row.findViewById<TextView>(R.id.tv_card_body).text =
            (listOfNotNull(data.title) + data.items.orEmpty()).joinToString("\n")
        // A filled row hides any Retry left over from an earlier failure.
        row.findViewById<View>(R.id.btn_card_retry).visibility = View.GONE
    }

    override fun showError(position: Int) {
        // An unknown position leaves failedRow as it was.
        val row = rows.getOrNull(position) ?: return
        row.findViewById<TextView>(R.id.tv_card_body).text = getString(R.string.home_card_failed)
        // Retry stays hidden until onError supplies a retry for this row.
        row.findViewById<View>(R.id.btn_card_retry).visibility = View.GONE
        failedRow = position
    }

    /** The error of a row just marked failed goes to that row; any other to the status line. */
    override fun onError(message: String?, retry: (() -> Unit)?) {
        // failedRow is consumed by each error, so only the first error after showError lands on
        // the row.
        val row = failedRow?.let { rows.getOrNull(it) }
        failedRow = null
        // With no marked row, or a marked row no longer present, the error goes to BaseActivity's
        // handling.
        if (row == null) return super.onError(message, retry)
        val body = row.findViewById<TextView>(R.id.tv_card_body)
        // Without a message, the row keeps its failed text.
        if (message != null) body.text = getString(R.string.home_card_failed_because, message)
        // No retry means no button, and the row stays failed.
        if (retry == null) return
        row.findViewById<Button>(R.id.btn_card_retry).apply {
            visibility = View.VISIBLE
            // Each onError replaces the listener, so a tap runs only the latest retry; the row
            // shows the loading text until the next fill or failure for it.
            setOnClickListener {
                visibility = View.GONE
                body.text = getString(R.string.home_card_loading)
                retry()
            }
        }
    }

    override fun hideSubmitProgress() {
        findViewById<View>(R.id.tv_submit_status).visibility = View.GONE
    }

    override fun onSubCategoriesSubmitted() = showSubmitStatus(getString(R.string.home_submitted))

    private fun showSubmitStatus(text: String) {
        findViewById<TextView>(R.id.tv_submit_status).apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    /**
     * Every show...Card callback renders the same way through fill; newPosition is not used.
     */
    override fun showCarouselCardsWithTextCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showTextListCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showCarouselFeaturedCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showCourseFeedbackCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showContinueCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showCarouselEventsCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showStaggeredTextCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showShareCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showCommonCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showContentCarouselCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showWebViewCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showPurchaseCourseCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showCourseListingCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showInlineVideoCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showShareAppCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showKycVideosCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showListingWithoutFilterCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showMyScheduleCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showLiveClassesNewCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showLiveClassesCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showSimpleCtaCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showGamesCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showEzCredCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showOnboardingCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showFeedbackCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showFocusContentCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showFixedCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showInfoCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showEmptyResourceCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showPaymentCarouselCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showActionCarouselCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showStatsCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showStatsTilesCard(data: CardData, position: Int, newPosition: Int?) = fill(position, data)
    override fun showCarouselCardNew(data: CardData, position: Int, newPosition: Int?) = fill(position, data)

    companion object {
        /** The layout's card types that are not [CardType]s: the schedule and the device check. */
        const val TYPE_YOUR_SCHEDULE = "YOUR_SCHEDULE"
        const val TYPE_SAFETY_NET = "SAFETY_NET"

        /** The home query: the signed-in user's cards. */
        const val HOME_QUERY = "query (\$token: String!, \$studentId: String) { withAuth(token: \$token, " +
            "studentId: \$studentId) { cards { id type title query cacheKey deeplink { screen paramOne } " +
            "subCategory { addCategory addSubCategory editScreenName subCategoryList { id parentId name } } } } }"
    }
}
