/*
 * Declares the single data interface the presenters use. It joins the preference contract it
 * extends with user-state accessors, on-device download bookkeeping and the backend calls. The
 * default methods only give extra names to values already reachable through PrefStore or through
 * this interface, so an implementer provides just the core getters. AppDataManager supplies the
 * preference half by delegation and the rest by forwarding. Card fetches take a query body plus a
 * cache key, most other network calls take the auth token first, and each network call returns an
 * RxJava Observable.
 */
package app.data;

import com.google.gson.JsonObject;

import app.data.local.download.DownloadItem;
import app.data.prefs.PrefStore;
import co.classplus.app.data.model.base.BaseResponseModel;
import co.classplus.app.data.model.batch.list.BatchDetailResponseModel;
import co.classplus.app.data.model.batch.list.BatchList;
import co.classplus.app.data.model.batch.list.BatchListModel;
import co.classplus.app.data.model.batch.list.ResourceStatusResponseModel;
import co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings;
import co.classplus.app.data.model.bundlerecommendation.CartResponseModel;
import co.classplus.app.data.model.bundlerecommendation.GatewaysPayloadResponse;
import co.classplus.app.data.model.bundlerecommendation.SignedPayloadResponse;
import co.classplus.app.data.model.chat.CreateConversationResponse;
import co.classplus.app.data.model.chatV2.ParticipantsResponseModel;
import co.classplus.app.data.model.dynamiccards.ActionCarousel.ActionCarouselBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.CarouselCardsWithText.CarouselCardsWithTextBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.CarouselEvents.CarouselEventsBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.CarouselFeaturedCard.CarouselFeaturedCardBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.ContentCarousel.ContentCarouselBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.Continue.ContinueBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.CourseListingCard.CourseListingCardBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.EmptyResource.EmptyResourceBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.Feedback.FeedbackBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.Fixed.FixedBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.FocusContent.FocusContentBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.Info.InfoBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.ListingWithoutFilter.ListingWithoutFilterBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.PaymentCarousel.PaymentCarouselBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.ShareCard.ShareCardBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.StaggeredText.StaggeredTextBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.StatsCard.StatsCardBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.TextList.TextListBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.cards.FetchCardsResponseModel;
import co.classplus.app.data.model.dynamiccards.carouselFeaturedNew.CarouselCardNewResponse;
import co.classplus.app.data.model.dynamiccards.coursefeedback.CourseFeedbackBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.ezcred.EzCredCardResposeModel;
import co.classplus.app.data.model.dynamiccards.gamesListing.GamesCardResposeModel;
import co.classplus.app.data.model.dynamiccards.inlineVideo.InlineVideoResponseModel;
import co.classplus.app.data.model.dynamiccards.kycVideos.KycVideoCardResposeModel;
import co.classplus.app.data.model.dynamiccards.liveClasses.LiveClassesMainResponseModel;
import co.classplus.app.data.model.dynamiccards.liveClasses.LiveClassesNewResponseModel;
import co.classplus.app.data.model.dynamiccards.onboarding.OnboardingProcessModel;
import co.classplus.app.data.model.dynamiccards.purchaseCourse.PurchaseCourseResponseModel;
import co.classplus.app.data.model.dynamiccards.revampModels.DynamicCardCommonResponseModel;
import co.classplus.app.data.model.dynamiccards.revampModels.DynamicScheduleCardResponseModel;
import co.classplus.app.data.model.dynamiccards.revampModels.ItemYourScheduleCardResponseModel;
import co.classplus.app.data.model.dynamiccards.safetynet.SafetyNetBaseResponseModel;
import co.classplus.app.data.model.dynamiccards.statsTilesCards.StatsTilesResponseModel;
import co.classplus.app.data.model.dynamiccards.webview.WebViewBaseResponseModel;
import co.classplus.app.data.model.grow.common.PosterFilterTagsResponseModel;
import co.classplus.app.data.model.grow.posters.PostersModel;
import co.classplus.app.data.model.liveClasses.LiveDataResponseModel;
import co.classplus.app.data.model.safetynet.DeviceAttestationResponse;
import co.classplus.app.data.model.safetynet.SafetynetData;
import co.classplus.app.data.model.videostore.course.CourseListModel;
import co.classplus.app.data.model.videostore.course.GetCourseDetailModel;
import co.classplus.app.data.model.videostore.overview.CourseCouponApplyModel;
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel;
import co.classplus.app.data.model.videostore.overview.CourseMaxDiscountCouponModel;
import co.classplus.app.data.model.videostore.overview.GetOverviewModel;
import co.classplus.app.data.model.videostore.overview.PublishUnpublishResponseModel;
import co.classplus.app.data.model.videostore.overview.SubscribeCartResponseModel;
import co.classplus.app.data.model.videostore.overview.live.UpcomingListResponseModel;
import io.reactivex.Observable;

/**
 * The presenters' one source of data: the stored preferences, the downloads kept on the device,
 * and the backend's calls, each an Observable that fails with a RetrofitException.
 */
public interface DataManager extends PrefStore {

    /* The access token is the stored auth token; the presenters ask for it under three names. */
    default String getAccessToken() {
        // getAuthToken comes from PrefStore. In AppDataManager it is forwarded to the injected
        // AppPrefStore, so all three token names read from one source.
        return getAuthToken();
    }

    default String accessToken() {
        return getAuthToken();
    }

    default String getToken() {
        return getAuthToken();
    }

    /** The student whose data a parent is looking at, -1 when none is selected. */
    int getSelectedUserId();

    /**
     * AppDataManager writes this into the preference store's selectedUserId property, the same
     * property the getter reads.
     */
    void setSelectedUserId(int userId);

    /**
     * AppDataManager does not override this, so it returns exactly what getSelectedUserId returns.
     * There is no separate student field.
     */
    default int getStudentId() {
        return getSelectedUserId();
    }

    /**
     * Reads getCount from PrefStore under a course-specific name; no counting or filtering happens
     * here.
     */
    default int getCourseCount() {
        return getCount();
    }

    /**
     * Stored as a plain int, and AppDataManager applies no range check on either the read or the
     * write.
     */
    int getUserType();

    void setUserType(int userType);

    /** Saves the user's chosen state as the default shown with course overviews. */
    void saveSelectedState(String key, String name);

    // Downloads kept on the device

    long addDownload(DownloadItem item);

    /** Row index of the download with this video id, -1 when it is not queued. */
    int getIndex(String videoId);

    /**
     * Removes by the same video id key that getIndex looks up.
     */
    void removeItem(String videoId);

    // Batch resources and the batch picker

    Observable<BatchTabsOrderSettings> getBatchTabsOrderSettings(String token, String batchCode);

    /**
     * studentId is a boxed Integer, so it may be null, and it reaches the service unchanged.
     */
    Observable<BatchDetailResponseModel<BatchList>> getBatchDetail(String token, String batchCode, Integer studentId);

    /**
     * The arguments run token, video id, batch code, which is the order the implementation
     * forwards them in.
     */
    Observable<ResourceStatusResponseModel> getResourceStatus(String token, String youtubeVideoId, String batchCode);

    Observable<BatchListModel> getTutorBatches(String token);

    // Course detail and purchase

    Observable<BaseResponseModel> purchaseCourse(String token, JsonObject params);

    /**
     * courseId is a primitive int, so it cannot be null here.
     */
    Observable<GetCourseDetailModel> getCourseDetail(String token, int courseId);

    // Group chat

    Observable<BaseResponseModel> switchReplyStatus(String token, JsonObject params);

    /**
     * Implemented as a participant update on the chat service, not a delete call; params decides
     * what changes.
     */
    Observable<BaseResponseModel> deleteConversationFromMessaging(String token, JsonObject params);

    Observable<CreateConversationResponse> createGroup(String token, JsonObject params);

    /**
     * limit and offset are primitives passed through without checks, so the paging state lives
     * with the caller.
     */
    Observable<ParticipantsResponseModel> getParticipantsList(String token, String conversationId, String search, int limit, int offset);

    Observable<BaseResponseModel> updateGroupChatName(String token, JsonObject params);

    // Home dashboard cards: a GraphQL body and the card's cache key

    Observable<FetchCardsResponseModel> getHomeCards(JsonObject query);

    /**
     * Each card method below pairs the query with a cacheKey, and the implementation forwards both
     * to the service together.
     */
    Observable<LiveClassesMainResponseModel> getLiveClassesCard(JsonObject query, String cacheKey);

    Observable<PaymentCarouselBaseResponseModel> getPaymentCarouselCard(JsonObject query, String cacheKey);

    Observable<FixedBaseResponseModel> getFixedCard(JsonObject query, String cacheKey);

    Observable<InfoBaseResponseModel> getInfoCard(JsonObject query, String cacheKey);

    Observable<FeedbackBaseResponseModel> getFeedbackCard(JsonObject query, String cacheKey);

    Observable<FocusContentBaseResponseModel> getFocusContentCard(JsonObject query, String cacheKey);

    Observable<WebViewBaseResponseModel> getWebViewCard(JsonObject query, String cacheKey);

    Observable<EmptyResourceBaseResponseModel> getEmptyResourceCard(JsonObject query, String cacheKey);

    Observable<DynamicCardCommonResponseModel> getCommonCard(JsonObject query, String cacheKey);

    Observable<DynamicScheduleCardResponseModel> getMyScheduleCard(JsonObject query, String cacheKey);

    Observable<ListingWithoutFilterBaseResponseModel> getListingWithoutFilterCard(JsonObject query, String cacheKey);

    Observable<KycVideoCardResposeModel> getKycVideosCard(JsonObject query, String cacheKey);

    /**
     * This method, getShareCard and getSimpleCtaCard share one service endpoint in AppDataManager
     * as well as one response type.
     */
    Observable<ShareCardBaseResponseModel> getShareAppCard(JsonObject query, String cacheKey);

    Observable<InlineVideoResponseModel> getInlineVideoCard(JsonObject query, String cacheKey);

    Observable<CourseListingCardBaseResponseModel> getCourseListingCard(JsonObject query, String cacheKey);

    Observable<ContinueBaseResponseModel> getContinueCard(JsonObject query, String cacheKey);

    Observable<StaggeredTextBaseResponseModel> getStaggeredTextCard(JsonObject query, String cacheKey);

    Observable<CarouselCardsWithTextBaseResponseModel> getCarouselCardsWithTextCard(JsonObject query, String cacheKey);

    Observable<TextListBaseResponseModel> getTextListCard(JsonObject query, String cacheKey);

    Observable<CarouselEventsBaseResponseModel> getCarouselEventsCard(JsonObject query, String cacheKey);

    Observable<ShareCardBaseResponseModel> getShareCard(JsonObject query, String cacheKey);

    Observable<CarouselFeaturedCardBaseResponseModel> getCarouselFeaturedCard(JsonObject query, String cacheKey);

    Observable<CarouselCardNewResponse> getCarouselCardNew(JsonObject query, String cacheKey);

    Observable<CourseFeedbackBaseResponseModel> getCourseFeedbackCard(JsonObject query, String cacheKey);

    Observable<StatsCardBaseResponseModel> getStatsCard(JsonObject query, String cacheKey);

    Observable<StatsTilesResponseModel> getStatsTilesCard(JsonObject query, String cacheKey);

    Observable<ActionCarouselBaseResponseModel> getActionCarouselCard(JsonObject query, String cacheKey);

    Observable<OnboardingProcessModel> getOnboardingCard(JsonObject query, String cacheKey);

    Observable<EzCredCardResposeModel> getEzCredCard(JsonObject query, String cacheKey);

    Observable<GamesCardResposeModel> getGamesCard(JsonObject query, String cacheKey);

    Observable<ShareCardBaseResponseModel> getSimpleCtaCard(JsonObject query, String cacheKey);

    Observable<LiveClassesNewResponseModel> getLiveClassesNewCard(JsonObject query, String cacheKey);

    Observable<ContentCarouselBaseResponseModel> getContentCarouselCard(JsonObject query, String cacheKey);

    Observable<PurchaseCourseResponseModel> getPurchaseCourseCard(JsonObject query, String cacheKey);

    /**
     * Although this returns device-check data, it uses the same query-and-cache-key shape as the
     * card methods.
     */
    Observable<SafetyNetBaseResponseModel> getSafetyNetData(JsonObject query, String cacheKey);

    /**
     * Takes no cache key, like getHomeCards.
     */
    Observable<ItemYourScheduleCardResponseModel> getYourScheduleCard(JsonObject query);

    /**
     * url may be null; the implementation replaces null with the empty string before the service
     * call.
     */
    Observable<BaseResponseModel> submitSubCategories(String token, String url, JsonObject body);

    /**
     * Implemented by running a suspend call inside the Observable, which blocks the subscribing
     * thread until the call returns. A successful reply with no body is also turned into an error.
     */
    Observable<DeviceAttestationResponse> verifyDevice(String token, SafetynetData data);

    // Online course: store and checkout

    Observable<BaseResponseModel> setActiveInstallment(String token, JsonObject params);

    /**
     * Despite the batch name, this takes a course id and maps to the course-tabs endpoint.
     * getBatchTabsOrderSettings and getBatchTabOrder are the methods that take a batch code.
     */
    Observable<BatchTabsOrderSettings> getBatchTabs(String token, int courseId);

    Observable<CartResponseModel> createCart(String token, JsonObject params);

    Observable<PublishUnpublishResponseModel> updatePublishStatus(String token, JsonObject params);

    /**
     * Both parameters are nullable boxes; a null state is sent as the empty string and a null
     * amount as null.
     */
    Observable<GatewaysPayloadResponse> fetchGateways(String token, Integer amount, String state);

    /**
     * getOrderSummary and createCourseOrder share one endpoint, and createOrder and
     * getSignedPayload share another.
     */
    Observable<CartResponseModel> getOrderSummary(String token, JsonObject params);

    Observable<SignedPayloadResponse> createOrder(String token, JsonObject params);

    Observable<BaseResponseModel> deleteCourse(String token, int courseId);

    Observable<BatchTabsOrderSettings> getBatchTabOrder(String token, String batchCode);

    Observable<BaseResponseModel> markFeatured(String token, JsonObject params);

    Observable<SubscribeCartResponseModel> subscribeCart(String token, JsonObject params);

    Observable<BaseResponseModel> updateSharedPermissions(String token, int courseId, JsonObject params);

    /**
     * storeEvent is passed straight to the overview endpoint along with the course id.
     */
    Observable<GetOverviewModel> getCourseOverview(String token, int courseId, boolean storeEvent);

    Observable<GetOverviewModel> getCourseOverview(String token, int courseId, boolean storeEvent, Integer couponId);

    Observable<CartResponseModel> createCourseOrder(String token, JsonObject params);

    /**
     * fetchCourseCoupons and queryCoupons reach the same service method and return the same model.
     */
    Observable<CourseCouponsModel> fetchCourseCoupons(JsonObject query);

    Observable<SignedPayloadResponse> getSignedPayload(String token, JsonObject params);

    /**
     * A null source becomes the empty string, while orgId may stay null.
     */
    Observable<GatewaysPayloadResponse> getPaymentGateways(String token, Integer orgId, String source);

    Observable<CartResponseModel> addCartItem(String token, JsonObject params);

    // Course overview

    Observable<BaseResponseModel> addToLibrary(String token, JsonObject params);

    Observable<LiveDataResponseModel> getAgoraSession(String token, JsonObject params);

    Observable<LiveDataResponseModel> getLiveSession(String token, JsonObject params);

    Observable<CourseListModel> getCourseListByUrl(String token, String url);

    /**
     * Sends only the id, while deleteLiveSession also sends a body.
     */
    Observable<BaseResponseModel> deleteAgoraSession(String token, int id);

    Observable<BaseResponseModel> deleteLiveSession(String token, int id, JsonObject params);

    Observable<PublishUnpublishResponseModel> updateCourseStatus(String token, JsonObject params);

    /**
     * The implementation converts the boolean to 1 or 0 before the service sees it.
     */
    Observable<UpcomingListResponseModel> getUpcomingLiveClasses(String token, int courseId, boolean facultyClasses, int limit, int offset);

    Observable<BaseResponseModel> recordView(String token, JsonObject params);

    /**
     * Query-only like the other coupon methods, with no token parameter.
     */
    Observable<CourseCouponApplyModel> mutateCoupon(JsonObject query);

    Observable<CourseCouponsModel> queryCoupons(JsonObject query);

    Observable<CourseMaxDiscountCouponModel> getMaxDiscountCoupon(JsonObject query);

    // Marketing posters

    Observable<PosterFilterTagsResponseModel> getPosterTags(String token);

    /**
     * The paging parameters are primitives and go through unchanged, after the category id.
     */
    Observable<PostersModel> getPosters(String token, int categoryId, int limit, int offset);
}
