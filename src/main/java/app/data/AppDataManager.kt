/*
 * Implements the app's one data gateway by forwarding to three injected collaborators: the
 * preference store, the on-device download store and the network service. The preference members
 * that the interface inherits are supplied by Kotlin class delegation to the preference store. The
 * user id and user type are mapped by hand onto that store's properties. Almost every network
 * method hands its arguments to one ApiService method and returns that Observable unchanged, so
 * threading, retries and errors are set by the service. The class keeps no state of its own beyond
 * its three references, so nothing is cached or shared between calls here. Several interface names
 * reach the same endpoint, so a change to one service method can affect more than one caller.
 */
package app.data

import app.client.core.data.network.ApiService
import app.data.local.download.DownloadItem
import app.data.local.download.DownloadStore
import app.data.prefs.AppPrefStore
import app.data.prefs.PrefStore
import app.ui.common.util.ViewUtils
import co.classplus.app.data.model.base.BaseResponseModel
import co.classplus.app.data.model.batch.list.BatchDetailResponseModel
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.batch.list.BatchListModel
import co.classplus.app.data.model.batch.list.ResourceStatusResponseModel
import co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings
import co.classplus.app.data.model.bundlerecommendation.CartResponseModel
import co.classplus.app.data.model.bundlerecommendation.GatewaysPayloadResponse
import co.classplus.app.data.model.bundlerecommendation.SignedPayloadResponse
import co.classplus.app.data.model.chat.CreateConversationResponse
import co.classplus.app.data.model.chatV2.ParticipantsResponseModel
import co.classplus.app.data.model.dynamiccards.ActionCarousel.ActionCarouselBaseResponseModel
import co.classplus.app.data.model.dynamiccards.CarouselCardsWithText.CarouselCardsWithTextBaseResponseModel
import co.classplus.app.data.model.dynamiccards.CarouselEvents.CarouselEventsBaseResponseModel
import co.classplus.app.data.model.dynamiccards.CarouselFeaturedCard.CarouselFeaturedCardBaseResponseModel
import co.classplus.app.data.model.dynamiccards.ContentCarousel.ContentCarouselBaseResponseModel
import co.classplus.app.data.model.dynamiccards.Continue.ContinueBaseResponseModel
import co.classplus.app.data.model.dynamiccards.CourseListingCard.CourseListingCardBaseResponseModel
import co.classplus.app.data.model.dynamiccards.EmptyResource.EmptyResourceBaseResponseModel
import co.classplus.app.data.model.dynamiccards.Feedback.FeedbackBaseResponseModel
import co.classplus.app.data.model.dynamiccards.Fixed.FixedBaseResponseModel
import co.classplus.app.data.model.dynamiccards.FocusContent.FocusContentBaseResponseModel
import co.classplus.app.data.model.dynamiccards.Info.InfoBaseResponseModel
import co.classplus.app.data.model.dynamiccards.ListingWithoutFilter.ListingWithoutFilterBaseResponseModel
import co.classplus.app.data.model.dynamiccards.PaymentCarousel.PaymentCarouselBaseResponseModel
import co.classplus.app.data.model.dynamiccards.ShareCard.ShareCardBaseResponseModel
import co.classplus.app.data.model.dynamiccards.StaggeredText.StaggeredTextBaseResponseModel
import co.classplus.app.data.model.dynamiccards.StatsCard.StatsCardBaseResponseModel
import co.classplus.app.data.model.dynamiccards.TextList.TextListBaseResponseModel
import co.classplus.app.data.model.dynamiccards.cards.FetchCardsResponseModel
import co.classplus.app.data.model.dynamiccards.carouselFeaturedNew.CarouselCardNewResponse
import co.classplus.app.data.model.dynamiccards.coursefeedback.CourseFeedbackBaseResponseModel
import co.classplus.app.data.model.dynamiccards.ezcred.EzCredCardResposeModel
import co.classplus.app.data.model.dynamiccards.gamesListing.GamesCardResposeModel
import co.classplus.app.data.model.dynamiccards.inlineVideo.InlineVideoResponseModel
import co.classplus.app.data.model.dynamiccards.kycVideos.KycVideoCardResposeModel
import co.classplus.app.data.model.dynamiccards.liveClasses.LiveClassesMainResponseModel
import co.classplus.app.data.model.dynamiccards.liveClasses.LiveClassesNewResponseModel
import co.classplus.app.data.model.dynamiccards.onboarding.OnboardingProcessModel
import co.classplus.app.data.model.dynamiccards.purchaseCourse.PurchaseCourseResponseModel
import co.classplus.app.data.model.dynamiccards.revampModels.DynamicCardCommonResponseModel
import co.classplus.app.data.model.dynamiccards.revampModels.DynamicScheduleCardResponseModel
import co.classplus.app.data.model.dynamiccards.revampModels.ItemYourScheduleCardResponseModel
import co.classplus.app.data.model.dynamiccards.safetynet.SafetyNetBaseResponseModel
import co.classplus.app.data.model.dynamiccards.statsTilesCards.StatsTilesResponseModel
import co.classplus.app.data.model.dynamiccards.webview.WebViewBaseResponseModel
import co.classplus.app.data.model.grow.common.PosterFilterTagsResponseModel
import co.classplus.app.data.model.grow.posters.PostersModel
import co.classplus.app.data.model.liveClasses.LiveDataResponseModel
import co.classplus.app.data.model.safetynet.DeviceAttestationResponse
import co.classplus.app.data.model.safetynet.SafetynetData
import co.classplus.app.data.model.videostore.course.CourseListModel
import co.classplus.app.data.model.videostore.course.GetCourseDetailModel
import co.classplus.app.data.model.videostore.overview.CourseCouponApplyModel
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.PublishUnpublishResponseModel
import co.classplus.app.data.model.videostore.overview.SubscribeCartResponseModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingListResponseModel
import com.google.gson.JsonObject
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import javax.inject.Inject

/**
 * [DataManager] over the stored preferences ([AppPrefStore]), the download database ([DownloadStore])
 * and the backend ([ApiService]); each network call is the one matching ApiService endpoint.
 */
class AppDataManager @Inject constructor(
    private val prefStore: AppPrefStore,
    private val apiService: ApiService,
    private val downloadStore: DownloadStore
) : DataManager, PrefStore by prefStore {

    // Stored user and state

    override fun getSelectedUserId(): Int = prefStore.selectedUserId
    /**
     * Writes into the same AppPrefStore property that the getter reads, so the next
     * getSelectedUserId call sees the new id. The interface's default getStudentId also goes
     * through that getter, so it sees the new id as well.
     */
    override fun setSelectedUserId(userId: Int) { prefStore.selectedUserId = userId }

    /**
     * The getter and setter use one AppPrefStore property, with no range check or mapping of the
     * int on either side.
     */
    override fun getUserType(): Int = prefStore.userType
    override fun setUserType(userType: Int) { prefStore.userType = userType }

    /**
     * Packs both values into a new GetOverviewModel.States on every call and stores it through
     * setOverviewStates. Either value may be null because both parameters are nullable here.
     */
    override fun saveSelectedState(key: String?, name: String?) = prefStore.setOverviewStates(GetOverviewModel.States(key, name))

    // Downloads kept on the device

    override fun addDownload(item: DownloadItem): Long = downloadStore.add(item)

    /**
     * The DownloadStore result is returned without mapping, so the "not queued" value the
     * interface documents comes straight from the store.
     */
    override fun getIndex(videoId: String): Int = downloadStore.getIndex(videoId)

    /**
     * Uses the same video id key as getIndex, and whatever DownloadStore.remove returns becomes
     * the result of this override.
     */
    override fun removeItem(videoId: String) = downloadStore.remove(videoId)

    // Batch resources and the batch picker

    override fun getBatchTabsOrderSettings(token: String, batchCode: String): Observable<BatchTabsOrderSettings> = apiService.getBatchTabs(token, batchCode)

    /**
     * The nullable studentId is forwarded as it is. Nothing here falls back to the stored selected
     * user id when it is null.
     */
    override fun getBatchDetail(token: String, batchCode: String, studentId: Int?): Observable<BatchDetailResponseModel<BatchList>> =
        apiService.getBatchOverviewForStudent(token, batchCode, studentId)

    /**
     * The three strings go to the service in the order token, video id, batch code. The status
     * model comes back exactly as the endpoint gives it.
     */
    override fun getResourceStatus(token: String, youtubeVideoId: String, batchCode: String): Observable<ResourceStatusResponseModel> =
        apiService.getResourceVideoStatus(token, youtubeVideoId, batchCode)

    /**
     * Only the token is needed; the tutor's batch list comes from getTutorBatchDetails.
     */
    override fun getTutorBatches(token: String): Observable<BatchListModel> = apiService.getTutorBatchDetails(token)

    // Course detail and purchase

    override fun purchaseCourse(token: String, params: JsonObject): Observable<BaseResponseModel> = apiService.purchaseCourse(token, params)

    /**
     * courseId is a non-null Int here, so the caller must already hold a course id before calling.
     */
    override fun getCourseDetail(token: String, courseId: Int): Observable<GetCourseDetailModel> = apiService.getCourseDetail(token, courseId)

    // Group chat

    override fun switchReplyStatus(token: String, params: JsonObject): Observable<BaseResponseModel> = apiService.updateChatPermissions(token, params)

    /**
     * Despite the delete in its name, this posts params to updateChatParticipants. What changes is
     * decided only by the JsonObject the caller builds.
     */
    override fun deleteConversationFromMessaging(token: String, params: JsonObject): Observable<BaseResponseModel> = apiService.updateChatParticipants(token, params)

    /**
     * Group creation goes through addConversation and returns a CreateConversationResponse, not
     * the base response that the neighbouring chat calls return.
     */
    override fun createGroup(token: String, params: JsonObject): Observable<CreateConversationResponse> = apiService.addConversation(token, params)

    /**
     * The search text, limit and offset pass through untouched, so the paging arithmetic stays
     * with the caller.
     */
    override fun getParticipantsList(token: String, conversationId: String, search: String, limit: Int, offset: Int): Observable<ParticipantsResponseModel> =
        apiService.getChatParticipants(token, conversationId, search, limit, offset)

    /**
     * Renaming uses the general updateConversation endpoint, and only params carries what is
     * changed.
     */
    override fun updateGroupChatName(token: String, params: JsonObject): Observable<BaseResponseModel> = apiService.updateConversation(token, params)

    // Home dashboard cards: a GraphQL body and the card's cache key

    override fun getHomeCards(query: JsonObject): Observable<FetchCardsResponseModel> = apiService.fetchCards(query)

    /**
     * From here on, each card fetch forwards the query body and the cache key to its own
     * ApiService method. No token is passed to any of them, so no auth header is added by this
     * class.
     */
    override fun getLiveClassesCard(query: JsonObject, cacheKey: String): Observable<LiveClassesMainResponseModel> = apiService.fetchLiveClassesMain(query, cacheKey)

    override fun getPaymentCarouselCard(query: JsonObject, cacheKey: String): Observable<PaymentCarouselBaseResponseModel> = apiService.fetchPaymentCarousel(query, cacheKey)

    override fun getFixedCard(query: JsonObject, cacheKey: String): Observable<FixedBaseResponseModel> = apiService.fetchFixedCard(query, cacheKey)

    override fun getInfoCard(query: JsonObject, cacheKey: String): Observable<InfoBaseResponseModel> = apiService.fetchInfoCard(query, cacheKey)

    override fun getFeedbackCard(query: JsonObject, cacheKey: String): Observable<FeedbackBaseResponseModel> = apiService.fetchFeedbackCard(query, cacheKey)

    /**
     * Follows the same pattern: the query and cache key pass unchanged to fetchFocusContent, and
     * its Observable is returned as is.
     */
    override fun getFocusContentCard(query: JsonObject, cacheKey: String): Observable<FocusContentBaseResponseModel> = apiService.fetchFocusContent(query, cacheKey)

    override fun getWebViewCard(query: JsonObject, cacheKey: String): Observable<WebViewBaseResponseModel> = apiService.fetchWebViewBase(query, cacheKey)

    override fun getEmptyResourceCard(query: JsonObject, cacheKey: String): Observable<EmptyResourceBaseResponseModel> = apiService.fetchEmptyResource(query, cacheKey)

    /**
     * Maps to fetchDynamicCard and returns DynamicCardCommonResponseModel, while the schedule card
     * below has its own endpoint and model.
     */
    override fun getCommonCard(query: JsonObject, cacheKey: String): Observable<DynamicCardCommonResponseModel> = apiService.fetchDynamicCard(query, cacheKey)

    override fun getMyScheduleCard(query: JsonObject, cacheKey: String): Observable<DynamicScheduleCardResponseModel> = apiService.fetchScheduleCard(query, cacheKey)

    override fun getListingWithoutFilterCard(query: JsonObject, cacheKey: String): Observable<ListingWithoutFilterBaseResponseModel> =
        apiService.fetchListingWithoutFilter(query, cacheKey)

    override fun getKycVideosCard(query: JsonObject, cacheKey: String): Observable<KycVideoCardResposeModel> = apiService.fetchKycVideoCard(query, cacheKey)

    /**
     * getShareAppCard, getShareCard and getSimpleCtaCard all call fetchShareCard and return
     * ShareCardBaseResponseModel. A change to that service method therefore affects all three
     * cards.
     */
    override fun getShareAppCard(query: JsonObject, cacheKey: String): Observable<ShareCardBaseResponseModel> = apiService.fetchShareCard(query, cacheKey)

    /**
     * The inline video card has its own endpoint and response model; only the query and cache key
     * are sent.
     */
    override fun getInlineVideoCard(query: JsonObject, cacheKey: String): Observable<InlineVideoResponseModel> = apiService.fetchInlineVideo(query, cacheKey)

    override fun getCourseListingCard(query: JsonObject, cacheKey: String): Observable<CourseListingCardBaseResponseModel> = apiService.fetchCourseListingCard(query, cacheKey)

    override fun getContinueCard(query: JsonObject, cacheKey: String): Observable<ContinueBaseResponseModel> = apiService.fetchContinueCard(query, cacheKey)

    override fun getStaggeredTextCard(query: JsonObject, cacheKey: String): Observable<StaggeredTextBaseResponseModel> = apiService.fetchStaggeredText(query, cacheKey)

    /**
     * The interface name mentions cards with text, but the call is fetchCarouselText; the
     * arguments pass through unchanged.
     */
    override fun getCarouselCardsWithTextCard(query: JsonObject, cacheKey: String): Observable<CarouselCardsWithTextBaseResponseModel> =
        apiService.fetchCarouselText(query, cacheKey)

    override fun getTextListCard(query: JsonObject, cacheKey: String): Observable<TextListBaseResponseModel> = apiService.fetchTextList(query, cacheKey)

    override fun getCarouselEventsCard(query: JsonObject, cacheKey: String): Observable<CarouselEventsBaseResponseModel> = apiService.fetchCarouselEvents(query, cacheKey)

    /**
     * This is the same endpoint as getShareAppCard; only the query and cache key supplied by the
     * caller tell the two apart.
     */
    override fun getShareCard(query: JsonObject, cacheKey: String): Observable<ShareCardBaseResponseModel> = apiService.fetchShareCard(query, cacheKey)

    override fun getCarouselFeaturedCard(query: JsonObject, cacheKey: String): Observable<CarouselFeaturedCardBaseResponseModel> =
        apiService.fetchCarouselFeaturedCard(query, cacheKey)

    /**
     * The newer carousel card uses fetchCarouselNew and its own response type, separate from
     * getCarouselFeaturedCard above.
     */
    override fun getCarouselCardNew(query: JsonObject, cacheKey: String): Observable<CarouselCardNewResponse> = apiService.fetchCarouselNew(query, cacheKey)

    override fun getCourseFeedbackCard(query: JsonObject, cacheKey: String): Observable<CourseFeedbackBaseResponseModel> = apiService.fetchCourseFeedback(query, cacheKey)

    override fun getStatsCard(query: JsonObject, cacheKey: String): Observable<StatsCardBaseResponseModel> = apiService.fetchStatsCard(query, cacheKey)

    override fun getStatsTilesCard(query: JsonObject, cacheKey: String): Observable<StatsTilesResponseModel> = apiService.fetchStatsTiles(query, cacheKey)

    override fun getActionCarouselCard(query: JsonObject, cacheKey: String): Observable<ActionCarouselBaseResponseModel> = apiService.fetchActionCarousel(query, cacheKey)

    /**
     * The onboarding card returns OnboardingProcessModel rather than a BaseResponseModel subtype,
     * but it follows the same query-plus-cache-key path.
     */
    override fun getOnboardingCard(query: JsonObject, cacheKey: String): Observable<OnboardingProcessModel> = apiService.fetchOnboardingProcess(query, cacheKey)

    override fun getEzCredCard(query: JsonObject, cacheKey: String): Observable<EzCredCardResposeModel> = apiService.fetchEzCredCard(query, cacheKey)

    override fun getGamesCard(query: JsonObject, cacheKey: String): Observable<GamesCardResposeModel> = apiService.fetchGamesCard(query, cacheKey)

    /**
     * The simple CTA card also reuses fetchShareCard and its response model.
     */
    override fun getSimpleCtaCard(query: JsonObject, cacheKey: String): Observable<ShareCardBaseResponseModel> = apiService.fetchShareCard(query, cacheKey)

    override fun getLiveClassesNewCard(query: JsonObject, cacheKey: String): Observable<LiveClassesNewResponseModel> = apiService.fetchLiveClassesNew(query, cacheKey)

    /**
     * The content carousel goes to fetchContentCarousel with the same two arguments as every other
     * cached card.
     */
    override fun getContentCarouselCard(query: JsonObject, cacheKey: String): Observable<ContentCarouselBaseResponseModel> = apiService.fetchContentCarousel(query, cacheKey)

    override fun getPurchaseCourseCard(query: JsonObject, cacheKey: String): Observable<PurchaseCourseResponseModel> = apiService.fetchPurchaseCourse(query, cacheKey)

    /**
     * Although it returns device-check data, this goes through the same query-and-cache-key path
     * as the cards.
     */
    override fun getSafetyNetData(query: JsonObject, cacheKey: String): Observable<SafetyNetBaseResponseModel> = apiService.fetchSafetyNet(query, cacheKey)

    /**
     * Unlike the other card calls, this takes no cache key and forwards none. Among the card
     * calls, getHomeCards is the only other one that takes just a query.
     */
    override fun getYourScheduleCard(query: JsonObject): Observable<ItemYourScheduleCardResponseModel> = apiService.fetchYourScheduleCard(query)

    /**
     * orEmpty turns a null url into the empty string, so putByUrlWithBody always receives a
     * non-null url. The body goes through unchanged.
     */
    override fun submitSubCategories(token: String, url: String?, body: JsonObject): Observable<BaseResponseModel> = apiService.putByUrlWithBody(token, url.orEmpty(), body)

    /** ApiService.verifyDevice is a suspend call returning a Response; a non-2xx reply becomes a RetrofitException with the server's message. */
    override fun verifyDevice(token: String, data: SafetynetData): Observable<DeviceAttestationResponse> =
        Observable.fromCallable { runBlocking { apiService.verifyDevice(token, data) } }
            .map { response ->
                response.body().takeIf { response.isSuccessful }
                    ?: throw ViewUtils.errorFromResponse(response)
            }

    // Online course: store and checkout

    override fun setActiveInstallment(token: String, params: JsonObject): Observable<BaseResponseModel> = apiService.setActiveInstallment(token, params)

    /**
     * Takes a course id and calls getCourseTabs. Tab order by batch code is fetched by
     * getBatchTabsOrderSettings and getBatchTabOrder instead, and both of those call the service's
     * getBatchTabs.
     */
    override fun getBatchTabs(token: String, courseId: Int): Observable<BatchTabsOrderSettings> = apiService.getCourseTabs(token, courseId)

    /**
     * This is the same service call as addCartItem below; both return CartResponseModel for the
     * params given.
     */
    override fun createCart(token: String, params: JsonObject): Observable<CartResponseModel> = apiService.addCartItem(token, params)

    /**
     * Shares updateCourseStatus with the later override of that name, so both interface names
     * reach one endpoint.
     */
    override fun updatePublishStatus(token: String, params: JsonObject): Observable<PublishUnpublishResponseModel> = apiService.updateCourseStatus(token, params)

    /**
     * A null state is replaced by the empty string before the call, while a null amount is
     * forwarded as null. getPaymentGateways below reaches the same service method.
     */
    override fun fetchGateways(token: String, amount: Int?, state: String?): Observable<GatewaysPayloadResponse> = apiService.getPaymentGateways(token, amount, state ?: "")

    /**
     * Despite its name, this calls createCourseOrder, the same service method that the
     * createCourseOrder override below uses.
     */
    override fun getOrderSummary(token: String, params: JsonObject): Observable<CartResponseModel> = apiService.createCourseOrder(token, params)

    /**
     * createOrder and getSignedPayload both call the service's getSignedPayload and return
     * SignedPayloadResponse.
     */
    override fun createOrder(token: String, params: JsonObject): Observable<SignedPayloadResponse> = apiService.getSignedPayload(token, params)

    override fun deleteCourse(token: String, courseId: Int): Observable<BaseResponseModel> = apiService.deleteCourse(token, courseId)

    /**
     * Identical to getBatchTabsOrderSettings: it makes the same service call with the same
     * arguments.
     */
    override fun getBatchTabOrder(token: String, batchCode: String): Observable<BatchTabsOrderSettings> = apiService.getBatchTabs(token, batchCode)

    /**
     * Goes through updateCourseFeatureStatus, and what changes is carried entirely by params.
     */
    override fun markFeatured(token: String, params: JsonObject): Observable<BaseResponseModel> = apiService.updateCourseFeatureStatus(token, params)

    override fun subscribeCart(token: String, params: JsonObject): Observable<SubscribeCartResponseModel> = apiService.subscribeCart(token, params)

    /**
     * courseId is sent separately from params, so the service receives both the id and the body.
     */
    override fun updateSharedPermissions(token: String, courseId: Int, params: JsonObject): Observable<BaseResponseModel> =
        apiService.updateSharedCoursePermissions(token, courseId, params)

    /**
     * storeEvent is forwarded unchanged to getOnlineBatchOverview together with the course id.
     */
    override fun getCourseOverview(token: String, courseId: Int, storeEvent: Boolean): Observable<GetOverviewModel> =
        apiService.getOnlineBatchOverview(token, courseId, storeEvent)

    override fun getCourseOverview(token: String, courseId: Int, storeEvent: Boolean, couponId: Int?): Observable<GetOverviewModel> =
        apiService.getOnlineBatchOverview(token, courseId, storeEvent)

    override fun createCourseOrder(token: String, params: JsonObject): Observable<CartResponseModel> = apiService.createCourseOrder(token, params)

    /**
     * Like the card calls, this takes only a query and no token; queryCoupons below calls the same
     * method.
     */
    override fun fetchCourseCoupons(query: JsonObject): Observable<CourseCouponsModel> = apiService.fetchCourseCoupons(query)

    override fun getSignedPayload(token: String, params: JsonObject): Observable<SignedPayloadResponse> = apiService.getSignedPayload(token, params)

    /**
     * Uses the same null handling as fetchGateways: a null source becomes the empty string, and
     * orgId passes through even when it is null.
     */
    override fun getPaymentGateways(token: String, orgId: Int?, source: String?): Observable<GatewaysPayloadResponse> = apiService.getPaymentGateways(token, orgId, source ?: "")

    override fun addCartItem(token: String, params: JsonObject): Observable<CartResponseModel> = apiService.addCartItem(token, params)

    // Course overview

    override fun addToLibrary(token: String, params: JsonObject): Observable<BaseResponseModel> = apiService.addCourseToLibrary(token, params)

    /**
     * This call and getLiveSession both return LiveDataResponseModel but reach different service
     * methods; the second uses getLiveSessionByBody.
     */
    override fun getAgoraSession(token: String, params: JsonObject): Observable<LiveDataResponseModel> = apiService.getAgoraSession(token, params)

    override fun getLiveSession(token: String, params: JsonObject): Observable<LiveDataResponseModel> = apiService.getLiveSessionByBody(token, params)

    /**
     * url is a non-null Kotlin String, so a Java caller that passes null fails on entry with an
     * exception. This differs from submitSubCategories, which accepts null.
     */
    override fun getCourseListByUrl(token: String, url: String): Observable<CourseListModel> = apiService.getCourseListByUrl(token, url)

    /**
     * This delete maps to deleteLiveClass and sends only the id, while deleteLiveSession below
     * also sends params.
     */
    override fun deleteAgoraSession(token: String, id: Int): Observable<BaseResponseModel> = apiService.deleteLiveClass(token, id)

    override fun deleteLiveSession(token: String, id: Int, params: JsonObject): Observable<BaseResponseModel> = apiService.deleteLiveSession(token, id, params)

    /**
     * A second name for the updateCourseStatus endpoint; see updatePublishStatus.
     */
    override fun updateCourseStatus(token: String, params: JsonObject): Observable<PublishUnpublishResponseModel> = apiService.updateCourseStatus(token, params)

    /**
     * The boolean is sent as an int, 1 for true and 0 for false. For example, faculty classes with
     * limit 10 and offset 20 reach the service as 1, 10, 20.
     */
    override fun getUpcomingLiveClasses(token: String, courseId: Int, facultyClasses: Boolean, limit: Int, offset: Int): Observable<UpcomingListResponseModel> =
        apiService.getUpcomingLiveClasses(token, courseId, if (facultyClasses) 1 else 0, limit, offset)

    /**
     * Content views are reported through recordContentView with the caller's params.
     */
    override fun recordView(token: String, params: JsonObject): Observable<BaseResponseModel> = apiService.recordContentView(token, params)

    /**
     * Applying a coupon is a query-only call to applyCourseCoupon, and the reply is a
     * CourseCouponApplyModel.
     */
    override fun mutateCoupon(query: JsonObject): Observable<CourseCouponApplyModel> = apiService.applyCourseCoupon(query)

    override fun queryCoupons(query: JsonObject): Observable<CourseCouponsModel> = apiService.fetchCourseCoupons(query)

    /**
     * Query-only like the other coupon calls; the max-discount model is returned as the service
     * gives it.
     */
    override fun getMaxDiscountCoupon(query: JsonObject): Observable<CourseMaxDiscountCouponModel> = apiService.fetchMaxDiscountCoupon(query)

    // Marketing posters

    override fun getPosterTags(token: String): Observable<PosterFilterTagsResponseModel> = apiService.getPosterTemplateCategories(token)

    /**
     * categoryId, limit and offset go to the service in that order, and the paging is left to the
     * caller.
     */
    override fun getPosters(token: String, categoryId: Int, limit: Int, offset: Int): Observable<PostersModel> = apiService.getPosters(token, categoryId, limit, offset)
}
