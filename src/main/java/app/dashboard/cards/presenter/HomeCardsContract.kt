/*
 * Presenter side of the dashboard. The screen calls fetchHomeCards once with its layout query,
 * then one fetch per card row. The position it passes is the row index that the matching
 * show...Card or showError callback carries back.
 */
package app.dashboard.cards.presenter

import android.os.Bundle
import app.base.MvpPresenter
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.dynamiccards.courseIn.SubCategoryModel
import co.classplus.app.data.model.dynamiccards.revampModels.ItemYourScheduleCardResponseModel

/**
 * Loads the dashboard's card layout and each card's data; each card fetch takes the card's query,
 * its row position and its cache key.
 */
interface HomeCardsContract<V : HomeCardsView> : MvpPresenter<V> {
    /**
     * HomeCardsActivity passes its HOME_QUERY text here.
     */
    fun fetchHomeCards(query: String)
    /**
     * Every per-card fetch has this same shape, so the screen can hold them as (String?, Int,
     * String?) -> Unit references in one table; source receives the card's cacheKey.
     */
    fun fetchLiveClasses(query: String?, position: Int, source: String?)
    fun fetchPaymentCarousel(query: String?, position: Int, source: String?)
    fun fetchFixed(query: String?, position: Int, source: String?)
    fun fetchInfo(query: String?, position: Int, source: String?)
    fun fetchFeedbackStar(query: String?, position: Int, source: String?)
    fun fetchFocusContent(query: String?, position: Int, source: String?)
    fun fetchWebView(query: String?, position: Int, source: String?)
    fun fetchEmptyResource(query: String?, position: Int, source: String?)
    fun fetchMySchedule(query: String?, position: Int, source: String?)
    fun fetchListingWithoutFilter(query: String?, position: Int, source: String?)
    fun fetchListingVideos(query: String?, position: Int, source: String?)
    fun fetchShareApp(query: String?, position: Int, source: String?)
    fun fetchInlineVideo(query: String?, position: Int, source: String?)
    fun fetchCourseListingCard(query: String?, position: Int, source: String?)
    fun fetchContinue(query: String?, position: Int, source: String?)
    fun fetchStaggeredText(query: String?, position: Int, source: String?)
    fun fetchCarouselCardsWithText(query: String?, position: Int, source: String?)
    fun fetchTextList(query: String?, position: Int, source: String?)
    fun fetchCarouselEvents(query: String?, position: Int, source: String?)
    fun fetchShare(query: String?, position: Int, source: String?)
    fun fetchCarouselFeatured(query: String?, position: Int, source: String?)
    fun fetchCarouselCardNew(query: String?, position: Int, source: String?)
    fun fetchCourseFeedback(query: String?, position: Int, source: String?)
    fun fetchStats(query: String?, position: Int, source: String?)
    fun fetchStatsTiles(query: String?, position: Int, source: String?)
    fun fetchActionCarousel(query: String?, position: Int, source: String?)
    fun fetchOnboarding(query: String?, position: Int, source: String?)
    fun fetchEzCred(query: String?, position: Int, source: String?)
    fun fetchGames(query: String?, position: Int, source: String?)
    fun fetchSimpleCta(query: String?, position: Int, source: String?)
    fun fetchLiveClassesNew(query: String?, position: Int, source: String?)
    fun fetchContentCarousel(query: String?, position: Int, source: String?)
    fun fetchPurchaseCourse(query: String?, position: Int, source: String?)
    /**
     * The fallback fetch for card types with no dedicated method; it also takes the card's id.
     */
    fun fetchCommonCard(cardId: String?, query: String?, position: Int, source: String?)
    /**
     * The screen passes the tapped card's deeplink and sub-category with isSelected 1.
     */
    fun submitDeeplink(deeplinkModel: DeeplinkModel?, subCategoryModel: SubCategoryModel?, isSelected: Int)
    /**
     * Takes no position because the device-check card has no row.
     */
    fun fetchSafetyNet(query: String?, source: String?)
    /**
     * Answers through the callback rather than through a view method; the screen's callback fills
     * the row whose position it captured.
     */
    fun fetchYourSchedule(query: String, callback: (ItemYourScheduleCardResponseModel) -> Unit)
    fun getUserType(): Int
    fun retryFailedRequest(data: Bundle?, cardId: String?)
}
