/*
 * Callbacks the dashboard presenter makes on the screen: the layout first, then per-card data or
 * failures addressed by row position, and the status of a sub-category submit.
 */
package app.dashboard.cards.presenter

import app.base.MessageView
import co.classplus.app.data.model.dynamiccards.CardData
import co.classplus.app.data.model.dynamiccards.cards.FetchCardsResponseModel

/**
 * The dashboard: the card layout, then each card's data in its row ([position]), or the row marked
 * failed.
 */
interface HomeCardsView : MessageView {
    /**
     * HomeCardsActivity treats a null list as empty and does not read isFromRenderedData.
     */
    fun showHomeCards(cards: ArrayList<FetchCardsResponseModel.Card>?, isFromRenderedData: Boolean?)
    /**
     * Marks a row failed; HomeCardsActivity routes the next onError to that row, so the two must
     * come in that order.
     */
    fun showError(position: Int)
    /**
     * Hides the status line that a sub-category submit shows.
     */
    fun hideSubmitProgress()
    /**
     * HomeCardsActivity shows a submitted status.
     */
    fun onSubCategoriesSubmitted()
    /**
     * All show...Card callbacks share one shape: the card data and its row position, plus an
     * optional newPosition that HomeCardsActivity ignores; it also ignores an unknown position.
     */
    fun showCarouselCardsWithTextCard(data: CardData, position: Int, newPosition: Int?)
    fun showTextListCard(data: CardData, position: Int, newPosition: Int?)
    fun showCarouselFeaturedCard(data: CardData, position: Int, newPosition: Int?)
    fun showCourseFeedbackCard(data: CardData, position: Int, newPosition: Int?)
    fun showContinueCard(data: CardData, position: Int, newPosition: Int?)
    fun showCarouselEventsCard(data: CardData, position: Int, newPosition: Int?)
    fun showStaggeredTextCard(data: CardData, position: Int, newPosition: Int?)
    fun showShareCard(data: CardData, position: Int, newPosition: Int?)
    fun showCommonCard(data: CardData, position: Int, newPosition: Int?)
    fun showContentCarouselCard(data: CardData, position: Int, newPosition: Int?)
    fun showWebViewCard(data: CardData, position: Int, newPosition: Int?)
    fun showPurchaseCourseCard(data: CardData, position: Int, newPosition: Int?)
    fun showCourseListingCard(data: CardData, position: Int, newPosition: Int?)
    fun showInlineVideoCard(data: CardData, position: Int, newPosition: Int?)
    fun showShareAppCard(data: CardData, position: Int, newPosition: Int?)
    fun showKycVideosCard(data: CardData, position: Int, newPosition: Int?)
    fun showListingWithoutFilterCard(data: CardData, position: Int, newPosition: Int?)
    fun showMyScheduleCard(data: CardData, position: Int, newPosition: Int?)
    fun showLiveClassesNewCard(data: CardData, position: Int, newPosition: Int?)
    fun showLiveClassesCard(data: CardData, position: Int, newPosition: Int?)
    fun showSimpleCtaCard(data: CardData, position: Int, newPosition: Int?)
    fun showGamesCard(data: CardData, position: Int, newPosition: Int?)
    fun showEzCredCard(data: CardData, position: Int, newPosition: Int?)
    fun showOnboardingCard(data: CardData, position: Int, newPosition: Int?)
    fun showFeedbackCard(data: CardData, position: Int, newPosition: Int?)
    fun showFocusContentCard(data: CardData, position: Int, newPosition: Int?)
    fun showFixedCard(data: CardData, position: Int, newPosition: Int?)
    fun showInfoCard(data: CardData, position: Int, newPosition: Int?)
    fun showEmptyResourceCard(data: CardData, position: Int, newPosition: Int?)
    fun showPaymentCarouselCard(data: CardData, position: Int, newPosition: Int?)
    fun showActionCarouselCard(data: CardData, position: Int, newPosition: Int?)
    fun showStatsCard(data: CardData, position: Int, newPosition: Int?)
    fun showStatsTilesCard(data: CardData, position: Int, newPosition: Int?)
    fun showCarouselCardNew(data: CardData, position: Int, newPosition: Int?)
}
