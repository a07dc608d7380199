/*
 * Declares the Retrofit contract for the app's backend: each abstract method pairs an HTTP verb
 * and path with annotations that turn its arguments into path segments, query parameters, headers
 * or a request body. The return type sets how a call runs. A Call is executed or enqueued by the
 * caller, an RxJava 2 Observable emits through a call adapter, a suspend function runs in a
 * coroutine, and LiveData needs its own adapter. The interface keeps no state, so authenticated
 * calls receive the access token as an argument, and whatever token a caller passes is the one
 * sent. Many methods post to the same graph-api path and differ only in their declared response
 * type: the request body chooses what the server returns, and the return type chooses how the
 * reply is parsed.
 */
package app.client.core.data.network

import androidx.lifecycle.LiveData

import co.classplus.app.data.model.antmedia.createSessionRM.CreateOVLiveSessionResponseModel
import co.classplus.app.data.model.antmedia.models.getExistingSession.GetExistingSessionResponseModel
import co.classplus.app.data.model.attendance.GetAttendanceModel
import co.classplus.app.data.model.attendance.StudentAttendanceModel
import co.classplus.app.data.model.base.ActiveSurveysResponseModel
import co.classplus.app.data.model.base.AddCoownerResponseV2
import co.classplus.app.data.model.base.AuthTokenModel
import co.classplus.app.data.model.base.BaseResponseModel
import co.classplus.app.data.model.base.ForceUpdateModel
import co.classplus.app.data.model.base.NameIdModel
import co.classplus.app.data.model.base.NameIdModelV1
import co.classplus.app.data.model.base.TaxGstResponseModel
import co.classplus.app.data.model.batch.batchtiming.BatchTimingModel
import co.classplus.app.data.model.batch.list.BatchBaseListModel
import co.classplus.app.data.model.batch.list.BatchDetailResponseModel
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.batch.list.BatchListModel
import co.classplus.app.data.model.batch.list.GetBatchesModel
import co.classplus.app.data.model.batch.list.ResourceStatusResponseModel
import co.classplus.app.data.model.batch.list.TotalBatchesModel
import co.classplus.app.data.model.batch.settings.BatchSettingsModel
import co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings
import co.classplus.app.data.model.batchV2.ArchiveBatchesResponse
import co.classplus.app.data.model.batchV2.BatchesListingModel
import co.classplus.app.data.model.bundlerecommendation.BaseBundleModel
import co.classplus.app.data.model.bundlerecommendation.CartResponseModel
import co.classplus.app.data.model.bundlerecommendation.GatewaysPayloadResponse
import co.classplus.app.data.model.bundlerecommendation.SignedPayloadResponse
import co.classplus.app.data.model.callnhelp.CallbackRequestResponse
import co.classplus.app.data.model.caretaker.GetCaretakersModel
import co.classplus.app.data.model.caretaker.GetTutorsModel
import co.classplus.app.data.model.chat.ChatContactApiModel
import co.classplus.app.data.model.chat.CreateConversationResponse
import co.classplus.app.data.model.chatV2.CategoryPostResponseModel
import co.classplus.app.data.model.chatV2.CategoryResponseModel
import co.classplus.app.data.model.chatV2.ChatUsersResponseModel
import co.classplus.app.data.model.chatV2.ConversationMessagesResponse
import co.classplus.app.data.model.chatV2.ConversationModelV2
import co.classplus.app.data.model.chatV2.ParticipantsResponseModel
import co.classplus.app.data.model.chatV2.ReportAbusiveChat
import co.classplus.app.data.model.chatV2.ReportConversationModel
import co.classplus.app.data.model.chatV2.filters.FiltersData
import co.classplus.app.data.model.cms.solutions.TestSolutionResponse
import co.classplus.app.data.model.cms.submit.SubmitTestResponse
import co.classplus.app.data.model.cms.test.TestGetResponse
import co.classplus.app.data.model.cms.test.TestInstructionsResponse
import co.classplus.app.data.model.counselling.CounsellingModel
import co.classplus.app.data.model.credit.CreditInfoModel
import co.classplus.app.data.model.credit.CreditsModel
import co.classplus.app.data.model.credit.SmsRechargeResponseModel
import co.classplus.app.data.model.dynamicStore.FetchStoreTabsResponseModel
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
import co.classplus.app.data.model.dynamiccards.courseIn.CategoryDataModel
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
import co.classplus.app.data.model.editProfile.TermsAndConditionResponseModel
import co.classplus.app.data.model.editProfile.VerifyEmailResponseModel
import co.classplus.app.data.model.editProfile.VerifyOtpEmailResponseModel
import co.classplus.app.data.model.enquiry.EnquiryHistoryList
import co.classplus.app.data.model.enquiry.EnquiryListActivityModel
import co.classplus.app.data.model.enquiry.EnquiryListModel
import co.classplus.app.data.model.enquiry.GetTutorResponse
import co.classplus.app.data.model.feedback.CustomerFeedbackResponseModel
import co.classplus.app.data.model.freeresources.FolderDetailModel
import co.classplus.app.data.model.freeresources.MultilevelFolderResponse
import co.classplus.app.data.model.freeresources.NewAddedTagModel
import co.classplus.app.data.model.freeresources.TagsListModel
import co.classplus.app.data.model.gradingSetting.GradeResponse
import co.classplus.app.data.model.grow.common.PosterFilterTagsResponseModel
import co.classplus.app.data.model.grow.posters.PostersModel
import co.classplus.app.data.model.grow.videos.CreateVideoTemplateResponseModel
import co.classplus.app.data.model.grow.videos.GrowVideoTemplateFormModel
import co.classplus.app.data.model.grow.videos.MyVideosTemplatesModel
import co.classplus.app.data.model.hms.responseModel.HmsStreamUrlResponse
import co.classplus.app.data.model.hms.responseModel.JoinHMSSessionResponseModel
import co.classplus.app.data.model.hms.v3.JoinHmsSessionResponseV3
import co.classplus.app.data.model.homework.AssignmentDetailModel
import co.classplus.app.data.model.homework.AssignmentStudentDetailModel
import co.classplus.app.data.model.homework.AssignmentStudentModel
import co.classplus.app.data.model.homework.CreateHomeworkResponseModel
import co.classplus.app.data.model.homework.HomeworkListModel
import co.classplus.app.data.model.jwplayer.JWSignatureData
import co.classplus.app.data.model.jwplayer.SubscriberUpdateResponse
import co.classplus.app.data.model.kycSurvey.SurveyResponseModel
import co.classplus.app.data.model.leaderboard.LeaderboardResponse
import co.classplus.app.data.model.liveClasses.CreateLiveSessionResponseModel
import co.classplus.app.data.model.liveClasses.EndLiveClassResponseModel
import co.classplus.app.data.model.liveClasses.GetLiveSessionDetailsResponse
import co.classplus.app.data.model.liveClasses.LiveAssigneeResponseModel
import co.classplus.app.data.model.liveClasses.LiveClassInfoResponseModel
import co.classplus.app.data.model.liveClasses.LiveClassListingResponseModel
import co.classplus.app.data.model.liveClasses.LiveDataResponseModel
import co.classplus.app.data.model.liveClasses.LiveStreamResponseModel
import co.classplus.app.data.model.liveClasses.SessionEndResponseModel
import co.classplus.app.data.model.liveClasses.courseList.CourseListResponseModel
import co.classplus.app.data.model.login_signup_otp.GenerateOtp
import co.classplus.app.data.model.login_signup_otp.OrgDetailsResponse
import co.classplus.app.data.model.notices.edit.NoticeHistoryEditModel
import co.classplus.app.data.model.notices.history.GetAnnouncementResponseModel
import co.classplus.app.data.model.notices.history.NoticeHistoryModel
import co.classplus.app.data.model.notifications.NotificationRecipientsModel
import co.classplus.app.data.model.notifications.NotificationResponseModel
import co.classplus.app.data.model.notifications.landing.LandingScreenBaseResponseModel
import co.classplus.app.data.model.offline.OfflineActivityResponse
import co.classplus.app.data.model.parent.searchstudent.SearchStudentModel
import co.classplus.app.data.model.payments.SendReminderModel
import co.classplus.app.data.model.payments.TutorBankDetailsModel
import co.classplus.app.data.model.payments.ezcredit.CreateLeadResponse
import co.classplus.app.data.model.payments.ezcredit.EzCreditSchemesResponse
import co.classplus.app.data.model.payments.feerecord.FeeRecordModel
import co.classplus.app.data.model.payments.settings.FeeSettingsModel
import co.classplus.app.data.model.payments.structure.FeeStructureModel
import co.classplus.app.data.model.payments.structure.FeeStructurePostModel
import co.classplus.app.data.model.payments.studentpayments.StudentSummaryModel
import co.classplus.app.data.model.payments.transactions.FeeTransactionModel
import co.classplus.app.data.model.payments.transactions.PaidSummaryModel
import co.classplus.app.data.model.payments.transactions.UnpaidSummaryModel
import co.classplus.app.data.model.payments.transactions.UpcomingSummaryModel
import co.classplus.app.data.model.resources.AddBatchVideoResponseModel
import co.classplus.app.data.model.resources.FreeResourceV2ApiModel
import co.classplus.app.data.model.resources.YoutubeItemModel
import co.classplus.app.data.model.s3Upload.UploadResponseModel
import co.classplus.app.data.model.s3Upload.UploadResponseModelProfile
import co.classplus.app.data.model.safetynet.DeviceAttestationResponse
import co.classplus.app.data.model.safetynet.SafetynetData
import co.classplus.app.data.model.signups.AllStudentsResponse
import co.classplus.app.data.model.signups.SignUpsModel
import co.classplus.app.data.model.sms.SmsCountModel
import co.classplus.app.data.model.sms.SmsDetailsModel
import co.classplus.app.data.model.splash.OrgSettingsResponse
import co.classplus.app.data.model.student.AddStudentErrorModel
import co.classplus.app.data.model.student.TestLinkModel
import co.classplus.app.data.model.student.dashboard.StudentBatchTestModel
import co.classplus.app.data.model.student.dashboard.StudentDashboardModel
import co.classplus.app.data.model.studentlist.StudentListModel
import co.classplus.app.data.model.studentlist.StudentsArrayModel
import co.classplus.app.data.model.studentprofile.Assignment.AssignmentModel
import co.classplus.app.data.model.studentprofile.TabListResponseDataModel
import co.classplus.app.data.model.studentprofile.TabsResponseModel
import co.classplus.app.data.model.studentprofile.batch.BatchProgressModel
import co.classplus.app.data.model.studentprofile.course.CoursesTabResponse
import co.classplus.app.data.model.studentprofile.info.InfoResponseModel
import co.classplus.app.data.model.studentprofile.payments.PaymentsResponseModel
import co.classplus.app.data.model.studentprofile.performance.PerformanceResponseModel
import co.classplus.app.data.model.tabs.BottomTabsResponse
import co.classplus.app.data.model.tests.BatchTestModel
import co.classplus.app.data.model.tests.CreateTestOkModel
import co.classplus.app.data.model.tests.TopicsModel
import co.classplus.app.data.model.tests.practiceTest.CreatedPracticeTestResponse
import co.classplus.app.data.model.tests.stats.BatchStatsModel
import co.classplus.app.data.model.tests.student.StudentTestStatsModelv2
import co.classplus.app.data.model.tests.subjectiveTest.SubmitTestResponseModel
import co.classplus.app.data.model.timetable.TimetableEventModel
import co.classplus.app.data.model.tutorStudentdetails.StudentDetailsModel
import co.classplus.app.data.model.tutordashboard.AddFacultyContactsModel
import co.classplus.app.data.model.tutordashboard.TutorDashboardModel
import co.classplus.app.data.model.user.DeleteUserApiModel
import co.classplus.app.data.model.util.BlockedPackagesResponseModel
import co.classplus.app.data.model.videostore.categories.GetCategoriesModel
import co.classplus.app.data.model.videostore.categories.GetCategoryResponseModel
import co.classplus.app.data.model.videostore.content.GetBatchContentModel
import co.classplus.app.data.model.videostore.contentupdates.GetCourseUpdatesModel
import co.classplus.app.data.model.videostore.course.CourseListModel
import co.classplus.app.data.model.videostore.course.GetCourseDetailModel
import co.classplus.app.data.model.videostore.overview.CourseCouponApplyModel
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.LikeResponseModel
import co.classplus.app.data.model.videostore.overview.PublishUnpublishResponseModel
import co.classplus.app.data.model.videostore.overview.SubscribeCartResponseModel
import co.classplus.app.data.model.videostore.overview.faculty.AllFacultiesResponseModel
import co.classplus.app.data.model.videostore.overview.faculty.FacultyAddedResponseModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingListResponseModel
import co.classplus.app.data.model.videostore.recommendCourse.RecommendUserResponseModel
import co.classplus.app.data.model.videostore.storetabs.TabsListModel
import co.classplus.app.ui.common.videostore.batchdetail.overview.AddShipmentAddressModel
import co.classplus.app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import co.classplus.app.ui.tutor.couponManagement.couponModels.CouponHistoryBaseModel
import co.classplus.app.ui.tutor.couponManagement.couponModels.CouponListingBaseModel
import co.classplus.app.ui.tutor.couponManagement.couponModels.CouponRedemptionBaseModel
import co.classplus.app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel

import app.network.response.ApiResponse

import app.ui.videostore.courseoverview.presenter.ShipmentAddressResponse
import app.ui.videostore.courseoverview.presenter.ShipmentAddressSaveResponse

import app.client.core.ui.common.videostore.filters.CourseFiltersResponse
import app.client.core.ui.liveclass.session.model.JoinLiveSessionRequest
import app.client.core.ui.liveclass.session.model.LiveSessionEndRequest
import app.client.core.ui.liveclass.session.model.LiveSessionRequest
import app.client.core.ui.liveclass.session.model.StartLiveSessionRequest
import app.client.core.ui.main.cards.model.CamsBannerResponse
import app.client.core.ui.main.cards.model.CamsCardResponse
import app.client.core.ui.main.cards.model.CamsWidgetResponse
import app.client.core.ui.main.cards.page.CamsPageResponse
import app.client.core.ui.main.payments.record.FeeRecordResponse

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit builds the implementation at runtime from these annotations, so what a failed request
 * looks like depends on the return type. An Observable of a body type signals onError with an
 * HttpException on a non-2xx status. A Call gives the caller a Response to inspect. A suspend
 * function returning Response never throws for an HTTP status. A suspend function returning a body
 * type throws on one. Paths starting with "/" resolve from the host root and drop any path on the
 * base URL; the other paths are appended to the base URL's path.
 */
interface ApiService {
    /**
     * Has no x-access-token parameter, unlike most calls here, so whatever the refresh needs must
     * travel in the JSON body. As a Call it can be executed synchronously on a thread that has to
     * block until the new token arrives.
     */
    @POST("users/refreshAccessToken")
    fun refreshAccessToken(@Body request: JsonObject): Call<AuthTokenModel>

    /**
     * Same path and body as refreshAccessToken, but it emits the AuthTokenModel through RxJava
     * instead of returning a Call.
     */
    @POST("users/refreshAccessToken")
    fun refreshAccessTokenRx(@Body request: JsonObject): Observable<AuthTokenModel>

    @POST("/cams/graph-api")
    fun fetchMaxDiscountCoupon(@Body request: JsonObject): Observable<CourseMaxDiscountCouponModel>

    /**
     * Its path, body type and return type match fetchCouponBase, so the two build identical
     * requests and parse them into the same model.
     */
    @POST("/cams/graph-api")
    fun fetchCouponBaseData(@Body request: JsonObject): Observable<CouponBaseModel>

    @POST("/cams/graph-api")
    fun fetchCouponListing(@Body request: JsonObject): Observable<CouponListingBaseModel>

    /**
     * Same path, body and return type as fetchCouponStudent; only the call site tells them apart.
     */
    @POST("/cams/graph-api")
    fun fetchCouponStudentData(@Body request: JsonObject): Observable<CouponStudentBaseModel>

    @POST("/cams/graph-api")
    fun fetchCouponRedemption(@Body request: JsonObject): Observable<CouponRedemptionBaseModel>

    /**
     * Duplicates fetchCouponBaseData request for request; changing one does not change the other.
     */
    @POST("/cams/graph-api")
    fun fetchCouponBase(@Body request: JsonObject): Observable<CouponBaseModel>

    @POST("/cams/graph-api")
    fun fetchCouponHistory(@Body request: JsonObject): Observable<CouponHistoryBaseModel>

    @POST("/cams/graph-api")
    fun fetchCouponStudent(@Body request: JsonObject): Observable<CouponStudentBaseModel>

    /**
     * Returns the list of coupons for a course. Which course is named only inside the JSON body,
     * because the path is the shared graph endpoint.
     */
    @POST("/cams/graph-api")
    fun fetchCourseCoupons(@Body request: JsonObject): Observable<CourseCouponsModel>

    /**
     * Posts to the same graph endpoint as the coupon listing, but parses the reply as the result
     * of applying a coupon.
     */
    @POST("/cams/graph-api")
    fun applyCourseCoupon(@Body request: JsonObject): Observable<CourseCouponApplyModel>

    /**
     * Retrofit URL-encodes path values, so an orgCode such as "a/b" is sent as "a%2Fb" and does
     * not add a path segment. versionName is a non-null String, so it is always sent, even when
     * empty.
     */
    @GET("orgs/{orgCode}/forceUpdate")
    fun getForceUpdate(
        @Path("orgCode") orgCode: String,
        @Query("versionName") versionName: String
    ): Observable<ForceUpdateModel>

    /**
     * The leading slash makes this resolve from the host root, unlike verifyUser. The static
     * Content-Type replaces the media type the converter would set on the body. The reply stays a
     * raw Gson tree that the caller reads itself.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/users/register")
    fun registerUserV2(
        @Body request: JsonObject
    ): Observable<JsonObject>

    /**
     * No token header, so it can run before the user has one. The Call form must be executed or
     * enqueued by the caller, and nothing is sent until that happens.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/users/verify")
    fun verifyUser(
        @Body request: JsonObject
    ): Call<JsonObject>

    /**
     * The Rx twin of verifyUser: same path, same body, same raw JsonObject reply.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/users/verify")
    fun verifyUserRx(
        @Body request: JsonObject
    ): Observable<JsonObject>

    /**
     * Sends the profile changes as a PATCH body and names the target user in the query, for
     * example "profiles?userId=42".
     */
    @Headers("Content-Type: application/json")
    @PATCH("profiles")
    fun updateProfile(
        @Header("x-access-token") token: String,
        @Body request: JsonObject,
        @Query("userId") userId: Int
    ): Observable<BaseResponseModel>

    /**
     * Same endpoint as updateProfile, but with no userId parameter the query string is left out
     * altogether, so the server has only the body and token to go on.
     */
    @Headers("Content-Type: application/json")
    @PATCH("profiles")
    fun updateProfileBody(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Reads organisation details for the holder of the given token; there are no other inputs.
     */
    @GET("v2/org/details")
    fun getOrgDetails(
        @Header("x-access-token") token: String
    ): Observable<OrgDetailsResponse>

    /**
     * Asks for a signed upload location. The JSON body describes the file, and the reply is parsed
     * into UploadResponseModel. Returns a Call, so it is run explicitly.
     */
    @POST("v2/users/getS3SignedUrl")
    fun getSignedUrl(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Call<UploadResponseModel>

    /**
     * The profile-upload counterpart of getSignedUrl. It has no token header, so it can be called
     * before sign-in completes.
     */
    @POST("v2/users/getS3SignedProfileUrl")
    fun getSignedProfileUrl(
        @Body request: JsonObject
    ): Call<UploadResponseModelProfile>

    /**
     * Annotation order does not matter to Retrofit. The static Content-Type overrides the
     * converter's media type on the JSON body.
     */
    @POST("v2/otp/generate")
    @Headers("Content-Type: application/json")
    fun generateOtp(
        @Body params: JsonObject
    ): Observable<GenerateOtp>

    /**
     * Like generateOtp, but without the static Content-Type header, so the body keeps whatever
     * media type the converter gives it.
     */
    @POST("v2/otp/generate/identification")
    fun generateOtpIdentification(@Body params: JsonObject): Observable<GenerateOtp>

    /**
     * Re-requests an OTP through the retry path. Like generateOtp it sends no token and parses
     * into GenerateOtp.
     */
    @POST("v2/otp/retry")
    @Headers("Content-Type: application/json")
    fun retryOtp(
        @Body params: JsonObject
    ): Observable<GenerateOtp>

    /**
     * The identification-flow retry, matching generateOtpIdentification in having no static
     * header.
     */
    @POST("v2/otp/retry/identification")
    fun retryOtpIdentification(
        @Body params: JsonObject
    ): Observable<GenerateOtp>

    /**
     * Creates a tag from the JSON body and returns the new tag model.
     */
    @POST("v2/tags")
    fun createTag(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<NewAddedTagModel>

    /**
     * A null default or batchFreeResource is left out of the query. batchCode is non-null and
     * always sent, so an empty string goes out as "batchCode=".
     */
    @GET("v2/tags")
    fun getTags(
        @Header("x-access-token") token: String,
        @Query("default") default: Int?,
        @Query("batchCode") batchCode: String,
        @Query("batchFreeResource") batchFreeResource: Int?
    ): Observable<TagsListModel>

    /**
     * Loads the tutor dashboard for the token holder; there are no query or path inputs.
     */
    @GET("tutors/dashboard")
    fun getTutorDashboard(@Header("x-access-token") token: String): Observable<TutorDashboardModel>

    /**
     * A GET has no body, so Retrofit sends the static Content-Type as a plain request header. The
     * reply stays a raw JsonObject.
     */
    @GET("v2/users/details")
    @Headers("Content-Type: application/json")
    fun getUserDetails(@Header("x-access-token") token: String): Observable<JsonObject>

    /**
     * Every query argument is non-null and always sent. An empty search gives "search=", and limit
     * with offset page through results. The path is shared with getBatchAttendance, which parses
     * into a different model.
     */
    @GET("v2/attendance/tab/{batchId}")
    @Headers("Content-Type: application/json")
    fun getBatchTiming(
        @Header("x-access-token") token: String,
        @Path("batchId") batchId: Int,
        @Query("attDate") attDate: String,
        @Query("myClasses") myClasses: String,
        @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String
    ): Observable<BatchTimingModel>

    /**
     * Reads the settings of one batch, named by code in the path.
     */
    @GET("batches/{batchCode}/settings")
    @Headers("Content-Type: application/json")
    fun getBatchSettings(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String
    ): Observable<BatchSettingsModel>

    /**
     * The trailing slash is kept, so the request is "v2/batch/class/?batchId=7&day=2". That is a
     * different URL from the "{classId}" paths used for delete.
     */
    @GET("v2/batch/class/")
    @Headers("Content-Type: application/json")
    fun getBatchClassTiming(
        @Header("x-access-token") token: String,
        @Query("batchId") batchId: Int, @Query("day") day: Int
    ): Observable<BatchTimingModel>

    @DELETE("v2/batch/class/{classId}")
    @Headers("Content-Type: application/json")
    fun deleteBatchClass(
        @Header("x-access-token") token: String,
        @Path("classId") classId: Int
    ): Observable<BaseResponseModel>

    /**
     * PATCH and addBatchClass's POST share this path; the verb alone tells the server whether the
     * body updates an existing class or adds one.
     */
    @PATCH("v2/batch/class")
    @Headers("Content-Type: application/json")
    fun updateBatchClass(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Adds a class schedule described by the JSON body, on the same path that updateBatchClass
     * patches.
     */
    @POST("v2/batch/class")
    @Headers("Content-Type: application/json")
    fun addBatchClass(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCamsWidget(@Body request: JsonObject?): Observable<CamsWidgetResponse>

    @POST("/cams/graph-api")
    fun fetchCamsBanner(@Body request: JsonObject?): Observable<CamsBannerResponse>

    /**
     * Parses the graph reply as a whole page, where the calls next to it parse widgets, banners or
     * cards.
     */
    @POST("/cams/graph-api")
    fun fetchCamsPage(@Body request: JsonObject?): Observable<CamsPageResponse>

    /**
     * fetchCamsContent, fetchCamsData, fetchCamsDataB, fetchCamsDataC and fetchCamsCard are
     * identical in path, body and return type. Any difference between them exists only at their
     * call sites.
     */
    @POST("/cams/graph-api")
    fun fetchCamsContent(@Body request: JsonObject?): Observable<CamsCardResponse>

    @POST("/cams/graph-api")
    fun fetchCamsData(@Body request: JsonObject?): Observable<CamsCardResponse>

    @POST("/cams/graph-api")
    fun fetchCamsDataB(@Body request: JsonObject?): Observable<CamsCardResponse>

    @POST("/cams/graph-api")
    fun fetchCamsDataC(@Body request: JsonObject?): Observable<CamsCardResponse>

    @POST("/cams/graph-api")
    fun fetchCamsCard(@Body request: JsonObject?): Observable<CamsCardResponse>

    /**
     * Nullable-body form of fetchStoreTabsData; both parse into FetchStoreTabsResponseModel from
     * the same endpoint.
     */
    @POST("/cams/graph-api")
    fun fetchStoreTabs(@Body request: JsonObject?): Observable<FetchStoreTabsResponseModel>

    /**
     * Enquiry caretakers use "/v2/enquiry/..." from the host root. Their fee counterparts further
     * down use relative paths.
     */
    @GET("/v2/enquiry/caretakers")
    fun getEnquiryCaretakers(@Header("x-access-token") token: String): Observable<GetCaretakersModel>

    /**
     * Shares its path and verb with saveEnquiryCaretakers. The two differ only in the model the
     * reply is parsed into.
     */
    @POST("/v2/enquiry/caretakers")
    fun addEnquiryCaretakers(@Header("x-access-token") token: String, @Body request: JsonObject): Observable<AddFacultyContactsModel>

    /**
     * Same request as addEnquiryCaretakers. The reply is read as a plain BaseResponseModel instead
     * of the contacts model.
     */
    @POST("/v2/enquiry/caretakers")
    fun saveEnquiryCaretakers(@Header("x-access-token") token: String, @Body request: JsonObject): Observable<BaseResponseModel>

    /**
     * The caretaker is named by tutor id in the path, and a plain DELETE sends no body.
     */
    @DELETE("/v2/enquiry/caretakers/{caretakerTutorId}")
    fun removeEnquiryCaretaker(@Header("x-access-token") token: String, @Path("caretakerTutorId") caretakerTutorId: Int): Observable<BaseResponseModel>

    /**
     * Lists the tutors available as enquiry caretakers for the token holder.
     */
    @GET("v2/enquiry/caretaker/tutors")
    fun getEnquiryCaretakerTutors(@Header("x-access-token") token: String): Observable<GetTutorsModel>

    /**
     * Relative path, so it resolves under the base URL's path, unlike the root-absolute enquiry
     * caretaker calls.
     */
    @GET("v2/fees/caretakers")
    fun getFeeCaretakers(@Header("x-access-token") token: String): Observable<GetCaretakersModel>

    /**
     * Posts to "v2/fees/caretakers" relative to the base path, and parses into BaseResponseModel.
     */
    @POST("v2/fees/caretakers")
    fun addFeeCaretakers(@Header("x-access-token") token: String, @Body request: JsonObject): Observable<BaseResponseModel>

    @POST("/v2/fees/caretakers")
    fun addFeeCaretakerContacts(@Header("x-access-token") token: String, @Body request: JsonObject): Observable<AddFacultyContactsModel>

    /**
     * Removes one fee caretaker by tutor id, with no body.
     */
    @DELETE("v2/fees/caretakers/{caretakerTutorId}")
    fun removeFeeCaretaker(@Header("x-access-token") token: String, @Path("caretakerTutorId") caretakerTutorId: Int): Observable<BaseResponseModel>

    /**
     * Lists tutors for the fee caretaker flow, the fee-side twin of getEnquiryCaretakerTutors.
     */
    @GET("v2/fees/caretaker/tutors")
    fun getFeeCaretakerTutors(@Header("x-access-token") token: String): Observable<GetTutorsModel>

    @GET(".")
    fun getFormattedRoot(@Query("format") format: String): Observable<JsonObject>

    @HTTP(method = "DELETE", path = "users/devices", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteDeviceCall(@Header("x-access-token") token: String, @Body requestBody: JsonObject): Call<BaseResponseModel>

    /**
     * Links a parent and student as described in the body. The static Content-Type overrides the
     * converter's media type.
     */
    @POST("parents/students")
    @Headers("Content-Type: application/json")
    fun addParent(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Retrofit binds by annotation, not position, so studentId fills "{studentId}" even though it
     * comes after the body.
     */
    @POST("tutors/students/{studentId}/parents")
    @Headers("Content-Type: application/json")
    fun addStudentParent(
        @Header("x-access-token") token: String,
        @Body params: JsonObject,
        @Path("studentId") studentId: Int
    ): Observable<BaseResponseModel>

    /**
     * The reply is parsed as AddStudentErrorModel, so per-student outcomes come back in that shape
     * whatever the HTTP status.
     */
    @POST("batches/{batchCode}/students")
    fun addStudentBatch(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Body params: JsonObject
    ): Observable<AddStudentErrorModel>

    @POST("students/batches/{batchCode}/requests")
    @Headers("Content-Type: application/json")
    fun joinBatchStudent(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Query("studentId") studentId: Int?
    ): Observable<BaseResponseModel>

    /**
     * Creates resources under a batch from the JSON body and returns only a base response.
     */
    @POST("v2/resources/{batchCode}")
    fun createBatchResources(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * A null parentFolderId makes Retrofit throw IllegalArgumentException while building the
     * request, because path values must not be null. The nullable type does not let the segment be
     * skipped, and the same holds for the other nullable path parameters here.
     */
    @POST("v2/resourcesV2/{batchCode}/{parentFolderId}")
    fun createBatchResourcesV2(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Path("parentFolderId") parentFolderId: Int?,
        @Body request: JsonObject
    ): Observable<FreeResourceV2ApiModel>

    /**
     * Fetches student resources with POST, so filters can travel in a body. It still needs a
     * non-null parentFolderId for the path.
     */
    @POST("v2/students/resources/{batchCode}/{parentFolderId}")
    fun getStudentBatchResources(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Path("parentFolderId") parentFolderId: Int?,
        @Body request: JsonObject
    ): Observable<FreeResourceV2ApiModel>

    /**
     * Adds a video into the folder named in the path and returns the refreshed resource model.
     */
    @POST("v2/videos/folder/{parentFolderId}")
    fun addVideoInFolder(
        @Header("x-access-token") token: String,
        @Path("parentFolderId") parentFolderId: Int?,
        @Body request: JsonObject
    ): Observable<FreeResourceV2ApiModel>

    @POST("v2/folder/{folderId}")
    fun getMultilevelFolder(
        @Header("x-access-token") token: String,
        @Path("folderId") parentFolderId: Int,
        @Body request: JsonObject
    ): Observable<MultilevelFolderResponse>

    /**
     * Lists the attachments inside one folder.
     */
    @GET("v2/attachments/{folderId}")
    fun getAttachments(
        @Header("x-access-token") token: String,
        @Path("folderId") folderId: Int
    ): Observable<FolderDetailModel>

    /**
     * Renames a resource in a batch. Both batchCode and folderId must be present to form the path.
     */
    @PATCH("v2/resources/{batchCode}/{folderId}")
    fun updateResourceName(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Path("folderId") folderId: Int,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * The placeholder is called batchId but takes a String, which is inserted into the path as
     * given.
     */
    @POST("v2/folders/{batchId}")
    fun createFolder(
        @Header("x-access-token") token: String,
        @Path("batchId") batchId: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * The Call form for adding a folder; unlike createFolder it names no batch in the path.
     */
    @POST("v2/folders")
    fun addFolder(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Call<BaseResponseModel>

    /**
     * Updates one folder by id with the JSON body.
     */
    @PATCH("v2/folders/{folderId}")
    fun updateFolder(
        @Header("x-access-token") token: String,
        @Path("folderId") folderId: Int,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * "{resourceID}" matches the annotation value exactly, since Retrofit placeholder names are
     * case-sensitive. A null resourceId throws before sending.
     */
    @PATCH("/v2/videos/{resourceID}")
    fun updateVideo(
        @Header("x-access-token") token: String,
        @Path("resourceID") resourceId: Int?,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Updates a file inside a folder with POST rather than PATCH, keyed by attachmentId.
     */
    @POST("/v2/folder/file/{attachmentId}")
    fun updateFolderFile(
        @Header("x-access-token") token: String,
        @Path("attachmentId") attachmentId: Int?,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    @HTTP(method = "DELETE", path = "v2/folders", hasBody = true)
    fun deleteFolders(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Deletes attachments listed in the body, built the same way as deleteFolders.
     */
    @HTTP(method = "DELETE", path = "v2/attachments", hasBody = true)
    fun deleteAttachments(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Removes resources from one batch. The batch is in the path and the items are in the body.
     */
    @HTTP(method = "DELETE", path = "v2/resources/{batchCode}", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteResources(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Updates a resource with POST on a singular "resource" path, unlike the plural "resources"
     * paths used for creation.
     */
    @POST("/v2/resource/{resourceID}")
    fun updateResource(
        @Header("x-access-token") token: String,
        @Path("resourceID") resourceID: Int?,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Patches a video folder by id.
     */
    @PATCH("v2/videos/folders/{folderId}")
    fun updateVideoFolders(
        @Header("x-access-token") token: String,
        @Path("folderId") folderId: Int,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Sends user settings changes as a PATCH body.
     */
    @PATCH("users/settings")
    @Headers("Content-Type: application/json")
    fun updateUserSettings(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    @HTTP(hasBody = true, method = "DELETE", path = "tests/{batchTestId}")
    @Headers("Content-Type: application/json")
    fun deleteBatchTest(
        @Header("x-access-token") token: String,
        @Path("batchTestId") batchTestId: Int,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Posts test statistics to "tests/stats". createBatchTestStats uses the distinct
     * "v2/batches/tests/stats" path.
     */
    @POST("tests/stats")
    @Headers("Content-Type: application/json")
    fun createTestStats(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Sends no token, so a lead can be created before login.
     */
    @POST("users/leads")
    @Headers("Content-Type: application/json")
    fun createLead(
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Adds a video resource to a batch and returns a model describing the added video.
     */
    @POST("batches/{batchCode}/resources")
    @Headers("Content-Type: application/json")
    fun addBatchVideo(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Body params: JsonObject
    ): Observable<AddBatchVideoResponseModel>

    /**
     * Both placeholders must be filled. A video is identified by batch code and numeric id
     * together.
     */
    @PATCH("batches/{batchCode}/resources/{videoId}")
    fun updateBatchVideo(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Path("videoId") videoId: Int,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Deletes a batch video with no body, keyed the same way as updateBatchVideo.
     */
    @DELETE("batches/{batchCode}/resources/{videoId}")
    fun deleteBatchVideo(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Path("videoId") videoId: Int
    ): Observable<BaseResponseModel>

    /**
     * Root-absolute v3 path; the body carries the meeting profile data.
     */
    @POST("/v3/zoom/profile")
    fun updateZoomProfile(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Adds a video outside any batch path and returns the same model as addBatchVideo.
     */
    @POST("v2/videos")
    @Headers("Content-Type: application/json")
    fun addVideo(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<AddBatchVideoResponseModel>

    /**
     * Creates a video folder from the body.
     */
    @POST("v2/videos/folders")
    fun createVideoFolder(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Creates a lead for the credit flow and parses it into CreateLeadResponse.
     */
    @POST("/v2/fees/ezCred/lead/create")
    fun createEzCredLead(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<CreateLeadResponse>

    /**
     * Sends no token. All four query values are non-null, so they are always present, for example
     * "...login?appCountryCode=IN&appTimeZone=...&orgId=1&orgCode=x".
     */
    @GET("v2/org/settings/login")
    @Headers("Content-Type: application/json")
    fun getOrgSettingsLogin(
        @Query("appCountryCode") appCountryCode: String,
        @Query("appTimeZone") appTimeZone: String,
        @Query("orgId") orgId: Int,
        @Query("orgCode") orgCode: String
    ): Observable<OrgSettingsResponse>

    /**
     * Same request as getOrgSettingsLogin, but it returns LiveData wrapping ApiResponse. Retrofit
     * has no built-in adapter for that type, so a matching CallAdapter.Factory must be registered
     * or creating the service fails.
     */
    @GET("v2/org/settings/login")
    @Headers("Content-Type: application/json")
    fun getOrgSettingsLive(
        @Query("appCountryCode") appCountryCode: String,
        @Query("appTimeZone") appTimeZone: String,
        @Query("orgId") orgId: Int,
        @Query("orgCode") orgCode: String
    ): LiveData<ApiResponse<OrgSettingsResponse>>

    @GET
    fun getByUrl(
        @Url url: String
    ): Observable<BaseResponseModel>

    /**
     * Bulk-deletes videos listed in the JSON body.
     */
    @HTTP(method = "DELETE", path = "v2/videos", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteVideos(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Bulk-deletes video folders; built the same way as deleteVideos, on the folders path.
     */
    @HTTP(method = "DELETE", path = "v2/videos/folders", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteVideoFoldersOrig(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Edits a batch identified by code, with the changes in the body.
     */
    @PATCH("v2/batches/{batchCode}/edit")
    @Headers("Content-Type: application/json")
    fun editBatch(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Even creation puts batchCode in the path, so the caller chooses the code before this call.
     */
    @POST("v2/batches/create/{batchCode}")
    @Headers("Content-Type: application/json")
    fun createBatch(
        @Header("x-access-token") token: String,
        @Body params: JsonObject,
        @Path("batchCode") batchCode: String
    ): Observable<BaseResponseModel>

    /**
     * Adds attachments described in the body.
     */
    @POST("v2/attachments")
    fun addAttachments(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Adds documents; deleteDocuments takes a body of the same kind on the same path.
     */
    @POST("v2/documents")
    fun addDocuments(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    @HTTP(method = "DELETE", path = "v2/documents", hasBody = true)
    fun deleteDocuments(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Adds study material to one batch.
     */
    @POST("v2/batches/{batchCode}/study-material")
    fun addStudyMaterial(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Reads a batch overview. The reply is the generic BatchDetailResponseModel over BatchList,
     * and Retrofit keeps that generic type for the converter.
     */
    @GET("v2/batches/{batchCode}/overview")
    fun getBatchOverview(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String
    ): Observable<BatchDetailResponseModel<BatchList>>

    /**
     * Same path as getBatchOverview. A null studentId drops the query, and the request is then
     * identical to the tutor version.
     */
    @GET("v2/batches/{batchCode}/overview")
    fun getBatchOverviewForStudent(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Query("studentId") studentId: Int?
    ): Observable<BatchDetailResponseModel<BatchList>>

    /**
     * Patches permissions for one batch; the static Content-Type overrides the converter's media
     * type.
     */
    @PATCH("batches/{batchCode}/permissions")
    @Headers("Content-Type: application/json")
    fun updateBatchPermissions(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * The Call form for adding an announcement to a course; the course is chosen by the path.
     */
    @POST("/v2/course/announcement/add/{courseId}")
    fun addCourseAnnouncement(
        @Header("x-access-token") token: String,
        @Path("courseId") courseId: Int,
        @Body params: JsonObject
    ): Call<BaseResponseModel>

    /**
     * limit and offset page through announcements. search is always sent, even when empty.
     */
    @GET("v2/course/announcement/get/{courseId}")
    fun getCourseAnnouncements(
        @Header("x-access-token") token: String,
        @Path("courseId") courseId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String
    ): Observable<GetAnnouncementResponseModel>

    /**
     * Updates one course announcement. Both ids must be present.
     */
    @PATCH("v2/course/announcement/update/{courseId}/{announcementId}")
    fun updateCourseAnnouncement(
        @Header("x-access-token") token: String,
        @Path("courseId") courseId: Int,
        @Path("announcementId") announcementId: Int,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Deletes one course announcement by course and announcement id.
     */
    @DELETE("v2/course/announcement/delete/{courseId}/{announcementId}")
    fun deleteCourseAnnouncement(
        @Header("x-access-token") token: String,
        @Path("courseId") courseId: Int,
        @Path("announcementId") announcementId: Int
    ): Observable<BaseResponseModel>

    /**
     * A POST with no body: the decision travels only as the accept query value, for example
     * "?accept=1".
     */
    @POST("/v2/course/announcement/reseller/update/{courseId}/{announcementId}")
    fun updateResellerAnnouncement(
        @Header("x-access-token") token: String,
        @Path("courseId") courseId: Int,
        @Path("announcementId") announcementId: Int,
        @Query("accept") accept: Int
    ): Observable<BaseResponseModel>

    /**
     * Creates a batch announcement and returns a Call parsed into NoticeHistoryModel.
     */
    @POST("batches/{batchCode}/announcements")
    fun createAnnouncements(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Body params: JsonObject
    ): Call<NoticeHistoryModel>

    /**
     * Posts one announcement payload that covers several batches, as described by the body.
     */
    @POST("v2/batches/announcements/multiple")
    fun createMultipleAnnouncements(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Call<BaseResponseModel>

    /**
     * Uses the v2 path with a nullable announcementId, which throws if null.
     * updateBatchAnnouncement uses the older unversioned path.
     */
    @PATCH("v2/batches/{batchCode}/announcements/{announcementId}")
    fun updateBatchAnnouncementCall(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Path("announcementId") announcementId: Int?,
        @Body params: JsonObject
    ): Call<NoticeHistoryEditModel>

    /**
     * Pages through a batch's announcements for a tutor, using limit, offset and search.
     */
    @GET("batches/{batchCode}/announcements")
    fun getBatchAnnouncements(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String
    ): Observable<NoticeHistoryModel>

    /**
     * The student-side list adds an optional studentId, which is omitted when null.
     */
    @GET("students/{batchCode}/announcements")
    fun getStudentBatchAnnouncements(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String,
        @Query("studentId") studentId: Int?
    ): Observable<NoticeHistoryModel>

    /**
     * Deletes one announcement with no body.
     */
    @DELETE("batches/{batchCode}/announcements/{announcementId}")
    fun deleteAnnouncement(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Path("announcementId") announcementId: Int
    ): Observable<BaseResponseModel>

    /**
     * The Observable update on the unversioned path, with a non-null announcement id.
     */
    @PATCH("batches/{batchCode}/announcements/{announcementId}")
    fun updateBatchAnnouncement(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Path("announcementId") announcementId: Int,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    @HTTP(method = "DELETE", path = "v2/users")
    fun deleteUsers(
        @Header("x-access-token") token: String,
        @Query("userIds") userIds: String
    ): Observable<BaseResponseModel>

    /**
     * Null limit, offset or signedUp are left out. type and search are non-null and always sent.
     */
    @GET("v2/users")
    fun getUsers(
        @Header("x-access-token") token: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("type") type: String,
        @Query("search") search: String,
        @Query("signedUp") signedUp: Int?
    ): Observable<DeleteUserApiModel>

    /**
     * The static "type=1" stays in the path, and dynamic queries are appended after it, for
     * example "v2/users?type=1&limit=20&search=". A null newStudents or signedUp is dropped.
     */
    @GET("v2/users?type=1")
    fun getSignUps(
        @Header("x-access-token") token: String,
        @Query("newStudents") newStudents: Int?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("search") search: String,
        @Query("signedUp") signedUp: Int?
    ): Observable<SignUpsModel>

    /**
     * Shares getSignUps's fixed type and adds batchIdColl, which is always sent even when empty.
     */
    @GET("v2/users?type=1")
    fun getAllStudents(
        @Header("x-access-token") token: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("search") search: String,
        @Query("batchIdColl") batchIdColl: String
    ): Observable<AllStudentsResponse>

    /**
     * Posts a webhook payload from the body with the caller's token.
     */
    @POST("/v2/webhooks/push")
    fun pushWebhook(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Pages notifications by limit and offset. type is always sent and studentId only when
     * non-null.
     */
    @GET("v2/notifications")
    fun getNotifications(
        @Header("x-access-token") token: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("type") type: String,
        @Query("studentId") studentId: Int?
    ): Observable<NotificationResponseModel>

    /**
     * Posts identity details for verification under the v3 users path.
     */
    @POST("v3/users/identityVerify")
    fun identityVerify(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Reads the tutor's bank account details; the only input is the token.
     */
    @GET("payments/accounts")
    fun getTutorBankAccounts(@Header("x-access-token") token: String): Observable<TutorBankDetailsModel>

    /**
     * Lists batch details for the token holder with no filters.
     */
    @GET("tutors/batches/details")
    fun getTutorBatchDetails(@Header("x-access-token") token: String): Observable<BatchListModel>

    /**
     * Fetches the bank terms text for the token holder.
     */
    @GET("v3/users/bank/tnc")
    fun getBankTermsAndConditions(@Header("x-access-token") token: String): Observable<TermsAndConditionResponseModel>

    /**
     * tutorId is a non-null String and always sent. batchType is omitted when null, which makes
     * this a superset of getTotalBatchesByType.
     */
    @GET("v2/batches/details")
    fun getTotalBatches(
        @Header("x-access-token") token: String,
        @Query(value = "tutorId") tutorId: String,
        @Query("batchType") batchType: Int?,
    ): Observable<TotalBatchesModel>

    /**
     * Same path as getTotalBatches, but without tutorId at all.
     */
    @GET("v2/batches/details")
    fun getTotalBatchesByType(
        @Header("x-access-token") token: String,
        @Query("batchType") batchType: Int?,
    ): Observable<TotalBatchesModel>

    /**
     * manageAnnouncements is a non-null Int, so it is always part of the query.
     */
    @GET("v2/chats/batchList")
    fun getChatBatchList(
        @Header("x-access-token") token: String,
        @Query("manageAnnouncements") manageAnnouncements: Int
    ): Observable<GetBatchesModel>

    /**
     * This path backs three methods. Here only "_conversationId" is sent, which asks for a single
     * conversation.
     */
    @GET("v2/chats/conversationList/get")
    fun getConversation(
        @Header("x-access-token") token: String,
        @Query("_conversationId") conversationId: String
    ): Observable<ConversationModelV2>

    /**
     * The search variant of the conversation list. filterId is omitted when null.
     */
    @GET("v2/chats/conversationList/get")
    fun searchConversations(
        @Header("x-access-token") token: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String,
        @Query("filterId") filterId: Int?
    ): Observable<ConversationModelV2>

    /**
     * The paged list without search; like searchConversations, it sends filterId only when set.
     */
    @GET("v2/chats/conversationList/get")
    fun getConversationList(
        @Header("x-access-token") token: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("filterId") filterId: Int?
    ): Observable<ConversationModelV2>

    /**
     * Reads the metadata used to build a chat report.
     */
    @GET("v2/chats/report/meta/get")
    fun getReportMeta(@Header("x-access-token") token: String): Observable<ReportConversationModel>

    /**
     * The body is a typed ReportAbusiveChat, which the registered converter serializes, not a
     * hand-built JsonObject.
     */
    @POST("v2/chats/report/conversation/new")
    fun reportChat(
        @Header("x-access-token") token: String,
        @Body params: ReportAbusiveChat
    ): Observable<BaseResponseModel>

    /**
     * The static "conversationType=1" precedes the dynamic participant, giving
     * "...check?conversationType=1&participantUserId=5".
     */
    @GET("/v2/chats/conversations/check?conversationType=1")
    fun checkConversation(
        @Header("x-access-token") token: String,
        @Query("participantUserId") participantUserId: Int
    ): Observable<CreateConversationResponse>

    /**
     * Creates a conversation and returns the same model as checkConversation.
     */
    @POST("/v2/chats/conversations/add")
    fun addConversation(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<CreateConversationResponse>

    /**
     * Updates conversation settings from the body.
     */
    @POST("/v2/chats/conversations/update")
    fun updateConversation(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Fetches messages before or after a marker id; both query values are always sent.
     */
    @GET("/v2/chats/conversations/get")
    fun getConversationMessages(
        @Header("x-access-token") token: String,
        @Query("_conversationId") conversationId: String,
        @Query("_lastMessageId") lastMessageId: String,
    ): Observable<ConversationMessagesResponse>

    /**
     * Same path as getConversationMessages. The parent and child message ids select a thread
     * instead of a page.
     */
    @GET("/v2/chats/conversations/get")
    fun getConversationThread(
        @Header("x-access-token") token: String,
        @Query("_conversationId") conversationId: String,
        @Query("_parentMessageId") parentMessageId: String,
        @Query("_childMessageId") childMessageId: String
    ): Observable<ConversationMessagesResponse>

    /**
     * Every query here is non-null, so each key is present even when empty, and the server must
     * treat "" as no filter.
     */
    @GET("/v2/chats/users/get")
    fun getChatUsers(
        @Header("x-access-token") token: String,
        @Query("_idleConversationId") idleConversationId: String,
        @Query("search") search: String,
        @Query("batchId") batchId: String,
        @Query("courseId") courseId: String,
        @Query("appDownloads") appDownloads: String,
        @Query("userType") userType: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("filterNonAddedUser") filterNonAddedUser: Int
    ): Observable<ChatUsersResponseModel>

    /**
     * limit and offset are nullable and omitted when null, unlike most paged calls here.
     */
    @GET("/v2/chats/filter/get")
    fun getChatFilters(
        @Header("x-access-token") token: String,
        @Query("type") type: String,
        @Query("search") search: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Observable<FiltersData>

    /**
     * Edits a chat message as described by the body.
     */
    @POST("/v2/chats/message/update")
    fun updateChatMessage(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Leaves a conversation named in the body.
     */
    @POST("/v2/chats/conversations/leave")
    fun leaveConversation(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Pages a conversation's participants, filtered by search.
     */
    @GET("/v2/chats/participants/get")
    fun getChatParticipants(@Header("x-access-token") token: String,
        @Query("_conversationId") conversationId: String,
        @Query("search") search: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<ParticipantsResponseModel>

    /**
     * Changes participants as described in the body.
     */
    @POST("/v2/chats/participants/update")
    fun updateChatParticipants(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Updates chat permissions from the body.
     */
    @POST("/v2/chats/permissions/update")
    fun updateChatPermissions(@Header("x-access-token") token: String
                              ,@Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Reads contacts from the older unversioned chat path.
     */
    @GET("conversationContacts")
    fun getConversationContacts(@Header("x-access-token") token: String): Observable<ChatContactApiModel>

    /**
     * Lists the available credit schemes.
     */
    @GET("v2/fees/ezCred/emi/schemes")
    fun getEzCreditSchemes(@Header("x-access-token") token: String): Observable<EzCreditSchemesResponse>

    /**
     * The fee type is fixed as "type=paid" in the path. The dates and search are always sent, and
     * studentId only when set.
     */
    @GET("students/fees/summary?type=paid")
    fun getStudentPaidFees(
        @Header("x-access-token") token: String,
        @Query("search") search: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("studentId") studentId: Int?
    ): Observable<PaidSummaryModel>

    /**
     * Identical to getStudentPaidFees except for the fixed "type=upcoming" and its reply model.
     */
    @GET("students/fees/summary?type=upcoming")
    fun getStudentUpcomingFees(@Header("x-access-token") token: String,
        @Query("search") search: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("studentId") studentId: Int?
    ): Observable<UpcomingSummaryModel>

    /**
     * The unpaid variant of the same summary; it parses into UnpaidSummaryModel.
     */
    @GET("students/fees/summary?type=unpaid")
    fun getStudentUnpaidFees(@Header("x-access-token") token: String,
        @Query("search") search: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("studentId") studentId: Int?
    ): Observable<UnpaidSummaryModel>

    /**
     * Root-absolute fee path; studentId is required in the path and tutorId optional in the query.
     */
    @GET("/fees/student/{studentId}/summary")
    fun getStudentFeeSummary(
        @Header("x-access-token") token: String,
        @Path("studentId") studentId: Int,
        @Query("tutorId") tutorId: Int?
    ): Observable<StudentSummaryModel>

    /**
     * type is always sent and tutorId only when non-null.
     */
    @GET("/fees/student/{studentId}/transactions")
    fun getStudentTransactions(
        @Header("x-access-token") token: String,
        @Path("studentId") studentId: Int,
        @Query("type") type: String,
        @Query("tutorId") tutorId: Int?
    ): Observable<FeeTransactionModel>

    /**
     * Pages a student's transactions by type, search, dates and an optional studentId.
     */
    @GET("students/fees/transactions")
    fun getStudentFeeTransactions(
        @Header("x-access-token") token: String,
        @Query("type") type: String,
        @Query("search") search: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("studentId") studentId: Int?
    ): Observable<FeeTransactionModel>

    /**
     * The fixed "type=1" and the optional studentId share the query string. The payment details
     * are in the body.
     */
    @POST("students/fees/transactions/pay?type=1")
    fun payStudentTransaction(
        @Header("x-access-token") token: String,
        @Query("studentId") studentId: Int?,
        @Body params: JsonObject,
    ): Observable<BaseResponseModel>

    /**
     * First of the card fetches that add a cacheKey query. The key makes the full URL differ per
     * card, for example "/cams/graph-api?cacheKey=home_1", while the path and verb stay shared.
     */
    @POST("/cams/graph-api")
    fun fetchListingWithoutFilter(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<ListingWithoutFilterBaseResponseModel>

    /**
     * Parses the graph reply as the onboarding process model, keyed by cacheKey.
     */
    @POST("/cams/graph-api")
    fun fetchOnboardingProcess(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<OnboardingProcessModel>

    @POST("/cams/graph-api")
    fun fetchStaggeredText(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<StaggeredTextBaseResponseModel>

    /**
     * The featured-card variant. Like its neighbours it is told apart only by body, key and reply
     * model.
     */
    @POST("/cams/graph-api")
    fun fetchCarouselFeaturedCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<CarouselFeaturedCardBaseResponseModel>

    /**
     * A second featured-carousel model; it hits the same path as fetchCarouselFeaturedCard but
     * parses differently.
     */
    @POST("/cams/graph-api")
    fun fetchCarouselNew(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<CarouselCardNewResponse>

    /**
     * fetchLiveClassesNew and fetchLiveClassesMain post to the same endpoint and parse into
     * different live-class models.
     */
    @POST("/cams/graph-api")
    fun fetchLiveClassesNew(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<LiveClassesNewResponseModel>

    @POST("/cams/graph-api")
    fun fetchCarouselText(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<CarouselCardsWithTextBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchLiveClassesMain(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<LiveClassesMainResponseModel>

    @POST("/cams/graph-api")
    fun fetchFocusContent(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<FocusContentBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCarouselEvents(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<CarouselEventsBaseResponseModel>

    /**
     * fetchShareCard, fetchShareCardBase and fetchShareCardData have identical signatures and
     * reply models, so they send identical requests for identical arguments.
     */
    @POST("/cams/graph-api")
    fun fetchShareCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<ShareCardBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchShareCardBase(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<ShareCardBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchShareCardData(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<ShareCardBaseResponseModel>

    /**
     * Parses the graph reply as a device-attestation card model, not as an attestation result;
     * attestation itself goes through verifyDevice.
     */
    @POST("/cams/graph-api")
    fun fetchSafetyNet(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<SafetyNetBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchStatsCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<StatsCardBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchPaymentCarousel(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<PaymentCarouselBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCourseListingCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<CourseListingCardBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchInfoCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<InfoBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchWebViewBase(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<WebViewBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchActionCarousel(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<ActionCarouselBaseResponseModel>

    /**
     * Has no cacheKey query, so every call shares the bare "/cams/graph-api" URL.
     */
    @POST("/cams/graph-api")
    fun fetchStoreTabsData(@Body params: JsonObject): Observable<FetchStoreTabsResponseModel>

    @POST("/cams/graph-api")
    fun fetchTextList(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<TextListBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchFixedCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<FixedBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchInlineVideo(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<InlineVideoResponseModel>

    @POST("/cams/graph-api")
    fun fetchEzCredCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<EzCredCardResposeModel>

    /**
     * Parses into the schedule card model; fetchYourScheduleCard uses a separate model and sends
     * no cacheKey.
     */
    @POST("/cams/graph-api")
    fun fetchScheduleCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<DynamicScheduleCardResponseModel>

    @POST("/cams/graph-api")
    fun fetchEmptyResource(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<EmptyResourceBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCourseFeedback(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<CourseFeedbackBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchKycVideoCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<KycVideoCardResposeModel>

    @POST("/cams/graph-api")
    fun fetchGamesCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<GamesCardResposeModel>

    @POST("/cams/graph-api")
    fun fetchContentCarousel(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<ContentCarouselBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchContinueCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<ContinueBaseResponseModel>

    /**
     * Parses into the common dynamic card model, the same model used by getBuyNowSticky.
     */
    @POST("/cams/graph-api")
    fun fetchDynamicCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<DynamicCardCommonResponseModel>

    @POST("/cams/graph-api")
    fun fetchStatsTiles(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<StatsTilesResponseModel>

    @POST("/cams/graph-api")
    fun fetchFeedbackCard(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<FeedbackBaseResponseModel>

    /**
     * Has no cacheKey, like fetchCards and fetchStoreTabsData.
     */
    @POST("/cams/graph-api")
    fun fetchYourScheduleCard(@Body params: JsonObject): Observable<ItemYourScheduleCardResponseModel>

    /**
     * Posts a video link check and parses it into YoutubeItemModel.
     */
    @POST("v2/youtubeCheck")
    fun hitYoutube(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<YoutubeItemModel>

    /**
     * Lists the surveys currently active for the token holder.
     */
    @GET("/survey/active")
    fun getActiveSurveys(
        @Header("x-access-token") token: String
    ): Observable<ActiveSurveysResponseModel>

    /**
     * A GET that starts a survey, keyed by a String id in the path.
     */
    @GET("/survey/{surveyId}/start")
    fun startSurvey(
        @Header("x-access-token") token: String,
        @Path("surveyId") surveyId: String
    ): Observable<SurveyResponseModel>

    /**
     * Submits survey answers for the same String id used by startSurvey.
     */
    @POST("/survey/{surveyId}/submit")
    fun submitSurvey(
        @Header("x-access-token") token: String,
        @Path("surveyId") surveyId: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Fetches a set of cards in one graph call, with no cacheKey.
     */
    @POST("/cams/graph-api")
    fun fetchCards(@Body params: JsonObject): Observable<FetchCardsResponseModel>

    /**
     * As a suspend function returning Response, an HTTP error status does not throw; the caller
     * checks isSuccessful. Null courseId or contentId are left out, and testId is always sent.
     */
    @GET("v2/course/tb/subscribed-test/tb-access")
    suspend fun checkTutorTestAccess(
        @Header("x-access-token") token: String,
        @Query("testId") testId: String,
        @Query("courseId") courseId: Int?,
        @Query("contentId") contentId: Int?
    ): Response<BaseResponseModel>

    /**
     * Uses PUT to switch a course's publish state, with the target in the body.
     */
    @PUT("v2/course/status")
    fun updateCourseStatus(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ):Observable<PublishUnpublishResponseModel>

    /**
     * Toggles a like and returns the like model.
     */
    @POST("/v2/course/like/update")
    fun updateCourseLike(@Header("x-access-token") token: String,
        @Body params: JsonObject
    ):Observable<LikeResponseModel>

    /**
     * Adds a shared course to the caller's library.
     */
    @POST("/v2/course/shared/addCourseToLibrary")
    fun addCourseToLibrary(@Header("x-access-token") token: String,
                            @Body params: JsonObject
    ):Observable<BaseResponseModel>

    /**
     * Replaces permissions for a shared course with PUT, keyed by course id.
     */
    @PUT("v2/course/shared/permissions/{courseId}")
    fun updateSharedCoursePermissions(@Header("x-access-token") token: String,
                                      @Path("courseId") courseId: Int,
                                      @Body params: JsonObject
    ):Observable<BaseResponseModel>

    /**
     * search is nullable and dropped from the query when null. limit and offset are always sent.
     */
    @GET("v2/course/coowner/{courseId}")
    fun getCourseCoowners(@Header("x-access-token") token: String,
                          @Path("courseId") courseId: Int,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int,
                          @Query("search") search: String?): Observable<AllFacultiesResponseModel>

    /**
     * Adds a co-owner to a course and returns the added faculty model.
     */
    @POST("v2/course/coowner/{courseId}")
    fun addCourseCoowner(@Header("x-access-token") token: String,
                                @Path("courseId") courseId: Int,
                                @Body params: JsonObject
    ):Observable<FacultyAddedResponseModel>

    /**
     * PUT on the same path as addCourseCoowner, updating existing co-owners instead of adding one.
     */
    @PUT("v2/course/coowner/{courseId}")
    fun updateCourseCoowner(@Header("x-access-token") token: String,
                         @Path("courseId") courseId: Int,
                         @Body params: JsonObject
    ):Observable<BaseResponseModel>

    /**
     * Loads filters for one screen, named by screenName.
     */
    @GET("v2/course/filters")
    fun getCourseFilters(
        @Header("x-access-token") token: String,
        @Query("screenName") screenName: String
    ): Observable<CourseFiltersResponse>

    /**
     * Same path as getCourseFilters, with tabCategoryId appended only when non-null.
     */
    @GET("v2/course/filters")
    fun getCourseFiltersScreen(
        @Header("x-access-token") token: String,
        @Query("screenName") screenName: String,
        @Query("tabCategoryId") tabCategoryId: Int?,
    ): Observable<CourseFiltersResponse>

    /**
     * The static "level=1" comes first. A null categoryId leaves only that fixed parameter.
     */
    @GET("v2/course/categoryList/get?level=1")
    fun getCategoryListLevel1(
        @Header("x-access-token") token: String,
        @Query("categoryId") categoryId: String?
    ): Observable<GetCategoriesModel>
    /**
     * Both maps are expanded entry by entry after the fixed queries. A key present in both maps
     * appears twice, HashMap order is not defined, and a null key or value makes Retrofit throw.
     */
    @GET("v2/courses")
    fun getCoursesFiltered(
        @Header("x-access-token") token: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("search") search: String,
        @QueryMap filters: HashMap<String, String>,
        @QueryMap extraFilters: HashMap<String, String>,
    ): Observable<CourseListModel>

    /**
     * encoded = true passes selectedCourses through without percent-encoding, so a value like
     * "1,2,3" must already be URL-safe. Nullable paging and sort values are omitted when null.
     */
    @GET("v2/courses/list")
    fun getCoursesList(
        @Header("x-access-token") token: String,
        @Query(value = "selectedCourses", encoded = true) selectedCourses: String,
        @Query("sortOrder") sortOrder: Int?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("search") search: String
    ): Observable<CourseListResponseModel>

    /**
     * The nullable String and Int filters drop out when null. search, limit and offset always go
     * out.
     */
    @GET("v2/courses")
    fun getCourses(
        @Header("x-access-token") token: String,
        @Query("tabCategoryId") tabCategoryId: String?,
        @Query("search") search: String,
        @Query("sortId") sortId: Int?,
        @Query("filterId") filterId: String?,
        @Query("categoryId") categoryId: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<CourseListModel>

    /**
     * The fixed "catFormat=deeplink" asks for categories in deeplink form. tabCategoryId is
     * optional.
     */
    @GET("v2/course/category/get?catFormat=deeplink")
    fun getCategoryDeeplink(
        @Header("x-access-token") token: String,
        @Query("tabCategoryId") tabCategoryId: Int?
    ): Observable<GetCategoryResponseModel>

    /**
     * Lists the course store tabs for the token holder.
     */
    @GET("v2/course/coursesTabList")
    fun getCoursesTabList(@Header("x-access-token") token: String): Observable<TabsListModel>

    /**
     * A null courseId throws while building the path. Returns tab order settings in the same model
     * as getBatchTabs.
     */
    @GET("v2/course/courseTabList/{courseId}")
    fun getCourseTabs(
        @Header("x-access-token") token: String,
        @Path("courseId") courseId: Int?
    ): Observable<BatchTabsOrderSettings>

    /**
     * The Kotlin default leaves endSession null when a Kotlin caller omits it, and Retrofit then
     * drops it from the query. storeEvent is sent as "true" or "false" when set.
     */
    @GET("v2/course/{courseId}")
    fun getOnlineBatchOverview(@Header("x-access-token") token: String, @Path("courseId") courseId: Int?, @Query("storeEvent") storeEvent: Boolean?, @Query("endSession") endSession: Int? = null): Observable<GetOverviewModel>

    /**
     * The same "v2/course/{courseId}" URL as getOnlineBatchOverview, with a non-null id and no
     * queries, parsed into a detail model instead.
     */
    @GET("v2/course/{courseId}")
    fun getCourseDetail(@Header("x-access-token") token: String, @Path("courseId") courseId: Int): Observable<GetCourseDetailModel>

    /**
     * courseIds is passed unencoded, so the caller supplies a URL-safe joined list.
     */
    @GET("v2/course/live/assignees")
    fun getLiveAssignees(
        @Header("x-access-token") token: String,
        @Query(value = "courseIds", encoded = true) courseIds: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Observable<LiveAssigneeResponseModel>

    /**
     * facultyClasses is optional. courseId, limit and offset are always present.
     */
    @GET("v2/course/live/upcoming")
    fun getUpcomingLiveClasses(
        @Header("x-access-token") token: String,
        @Query("courseId") courseId: Int,
        @Query("facultyClasses") facultyClasses: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<UpcomingListResponseModel>

    /**
     * courseId is a String query here, unlike the Int course ids elsewhere.
     */
    @GET("v2/course/recommended/courses")
    fun getRecommendedCourses(@Header("x-access-token") token: String, @Query("courseId") courseId: String): Observable<BaseBundleModel>

    /**
     * The map's entries follow the fixed queries, and any null entry in it makes Retrofit throw.
     */
    @GET("/v2/course/recommend/users")
    fun getRecommendedUsers(
        @Header("x-access-token") token: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("recommendCourseId") recommendCourseId: Int,
        @Query("search") search: String,
        @QueryMap queryMap: Map<String, String>
    ): Observable<RecommendUserResponseModel>

    /**
     * Sends a recommendation notification described by the body.
     */
    @POST("/v2/course/recommend/notify")
    fun notifyRecommendation(@Header("x-access-token") token: String, @Body request: JsonObject): Observable<BaseResponseModel>

    /**
     * orgId is omitted when null and source is always sent.
     */
    @GET("v2/course/payment/gateways")
    fun getPaymentGateways(
        @Header("x-access-token") token: String,
        @Query("orgId") orgId: Int?,
        @Query("source") source: String
    ): Observable<GatewaysPayloadResponse>

    /**
     * A full or relative URL chosen by the caller, sent with the token and parsed as gateway data.
     */
    @GET
    fun getGatewaysByUrl(
        @Header("x-access-token") token: String,
        @Url url: String
    ): Observable<GatewaysPayloadResponse>

    /**
     * URL-driven course listing. The caller decides the whole path and query.
     */
    @GET
    fun getCourseListByUrl(
        @Header("x-access-token") token: String,
        @Url url: String
    ): Observable<CourseListModel>

    /**
     * URL-driven category data, built the same way as getCourseListByUrl.
     */
    @GET
    fun getCategoryDataByUrl(
        @Header("x-access-token") token: String,
        @Url url: String
    ): Observable<CategoryDataModel>

    /**
     * No token and no body. Retrofit still sends an empty body for PUT.
     */
    @PUT
    fun putByUrl(@Url url: String): Observable<BaseResponseModel>

    /**
     * The token-bearing PUT to a caller-chosen URL, with a JSON body.
     */
    @PUT
    fun putByUrlWithBody(
        @Header("x-access-token") token: String,
        @Url url: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    // Uploads raw content to a pre-signed url with the given content type
    @PUT
    fun uploadFile(
        @Url url: String,
        @Body body: RequestBody,
        @Header("Content-Type") contentType: String
    ): Call<ResponseBody>

    /**
     * DELETE at a caller-chosen URL with the token.
     */
    @DELETE
    fun deleteByUrl(
        @Header("x-access-token") token: String,
        @Url url: String
    ): Observable<BaseResponseModel>

    /**
     * Sends no token header, unlike deleteByUrl.
     */
    @DELETE
    fun deleteUrl(@Url url: String): Observable<BaseResponseModel>

    /**
     * POST to a caller-chosen URL with an empty body and no token.
     */
    @POST
    fun postByUrl(@Url url: String): Observable<BaseResponseModel>

    /**
     * Posts a cart payload to a caller-chosen URL and parses the cart reply.
     */
    @POST
    fun postCartByUrl(
        @Header("x-access-token") token: String,
        @Url url: String,
        @Body params: JsonObject
    ): Observable<CartResponseModel>

    /**
     * Every query except studentId is always sent. myClasses is a non-null Int flag.
     */
    @GET("v2/events")
    fun getTimetableEvents(
        @Header("x-access-token") token: String,
        @Query("date") date: String,
        @Query("studentId") studentId: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String,
        @Query("filter") filter: String,
        @Query("myClasses") myClasses: Int
    ): Observable<TimetableEventModel>

    // v2 url path
    @POST("v2/event/{courseId}")
    fun createEvent(
        @Header("x-access-token") token: String,
        @Path("courseId") courseId: Int?,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Creates a tutor event on the unversioned path; the static Content-Type overrides the
     * converter's media type.
     */
    @POST("tutors/events")
    @Headers("Content-Type: application/json")
    fun createTutorEvent(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Updates an event described wholly by the body, with no id in the path.
     */
    @PATCH("tutors/events")
    fun updateTutorEvent(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Deletes an event by numeric id in the path.
     */
    @DELETE("tutors/events/{id}")
    fun deleteTutorEvent(
        @Header("x-access-token") token: String,
        @Path("id") id: Int
    ): Observable<BaseResponseModel>

    /**
     * Posts a notification; postNotificationsCall sends the same request as a Call.
     */
    @POST("v2/notifications")
    fun postNotifications(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * The Call form, for callers that execute or enqueue it directly.
     */
    @POST("v2/notifications")
    fun postNotificationsCall(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Call<BaseResponseModel>

    /**
     * type is always sent and selects which set of receivers comes back.
     */
    @GET("v2/notifications/receivers/data")
    fun getNotificationReceivers(
        @Header("x-access-token") token: String,
        @Query("type") type: String
    ): Observable<NotificationRecipientsModel>

    @PUT("v2/notifications/{notificationId}")
    fun markNotificationRead(
        @Header("x-access-token") token: String,
        @Path("notificationId") notificationId: String
    ): Observable<BaseResponseModel>

    /**
     * PATCH on the same path as markNotificationRead, carrying a JSON body of changes.
     */
    @PATCH("v2/notifications/{notificationId}")
    fun updateNotification(
        @Header("x-access-token") token: String,
        @Path("notificationId") notificationId: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * The Call twin of updateNotification.
     */
    @PATCH("v2/notifications/{notificationId}")
    fun updateNotificationCall(
        @Header("x-access-token") token: String,
        @Path("notificationId") notificationId: String,
        @Body params: JsonObject
    ): Call<BaseResponseModel>

    /**
     * PUT on the collection path with no body.
     */
    @PUT("v2/notifications")
    fun markAllNotificationsRead(
        @Header("x-access-token") token: String,
    ): Observable<BaseResponseModel>

    /**
     * Deletes one notification by its String id.
     */
    @DELETE("v2/notifications/{notificationId}")
    fun deleteNotification(
        @Header("x-access-token") token: String,
        @Path("notificationId") notificationId: String
    ): Observable<BaseResponseModel>

    // apis for homeworks

    @GET("v3/{batchId}/homeworks")
    fun getTutorHomeworks(
        @Header("x-access-token") token: String,
        @Path("batchId") batchId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String
    ): Observable<HomeworkListModel>

    /**
     * The student path puts "student" before "homeworks", unlike the tutor list. studentId is
     * optional.
     */
    @GET("v3/student/homeworks/{batchId}")
    fun getStudentHomeworks(
        @Header("x-access-token") token: String,
        @Path("batchId") batchId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String,
        @Query("studentId") studentId: Int?
    ): Observable<HomeworkListModel>

    /**
     * The only form-encoded call here. The two fields are sent as
     * "assignmentId=5&selectedStudent=1" with the form media type instead of JSON.
     */
    @POST("v3/homework/notifyGenerate")
    @FormUrlEncoded
    fun generateHomework(
        @Header("x-access-token") token: String,
        @Field("assignmentId") assignmentId: Int,
        @Field("selectedStudent") selectedStudent: Int
    ): Observable<BaseResponseModel>

    /**
     * Creates a homework in the batch given by the path and returns the created model.
     */
    @POST("v3/{batchId}/homework")
    fun createHomework(
        @Header("x-access-token") token: String,
        @Path("batchId") batchId: Int,
        @Body params: JsonObject
    ): Observable<CreateHomeworkResponseModel>

    /**
     * The older v2 edit, as a Call with the target only in the body.
     */
    @PATCH("v2/homeworks/edit")
    fun editHomework(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Call<BaseResponseModel>

    /**
     * The v3 edit, keyed by homeworkId in the path.
     */
    @PATCH("v3/homework/edit/{homeworkId}")
    fun editHomeworkById(
        @Header("x-access-token") token: String,
        @Path("homeworkId") homeworkId: Int,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Deletes one homework by id with no body.
     */
    @DELETE("v3/homework/delete/{homeworkId}")
    fun deleteHomework(
        @Header("x-access-token") token: String,
        @Path("homeworkId") homeworkId: Int
    ): Observable<BaseResponseModel>


    /**
     * studentId is optional and dropped when null; homeworkId is required.
     */
    @GET("v3/student/homework/{homeworkId}")
    fun getStudentHomeworkDetail(
        @Header("x-access-token") token: String,
        @Path("homeworkId") homeworkId: Int, @Query("studentId") studentId: Int?
    ): Observable<AssignmentStudentDetailModel>

    /**
     * The tutor-side detail for one homework.
     */
    @GET("v3/homework/{homeworkId}")
    fun getHomeworkDetail(
        @Header("x-access-token") token: String,
        @Path("homeworkId") homeworkId: Int
    ): Observable<AssignmentDetailModel>

    /**
     * Both ids are path segments, for example "v3/homework/10/42".
     */
    @GET("v3/homework/{homeworkId}/{studentId}")
    fun getHomeworkStudentDetail(
        @Header("x-access-token") token: String,
        @Path("homeworkId") homeworkId: Int, @Path("studentId") studentId: Int
    ): Observable<AssignmentStudentDetailModel>

    /**
     * status and search are always sent, even when empty strings.
     */
    @GET("v3/homework/{homeworkId}/students")
    fun getHomeworkStudents(
        @Header("x-access-token") token: String,
        @Path("homeworkId") homeworkId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String,
        @Query("status") status: String,
    ): Observable<AssignmentStudentModel>

    /**
     * Changes one student's status on one homework; both ids are required.
     */
    @PATCH("v3/homework/updateStatus/{homeworkId}/{studentId}")
    fun updateHomeworkStatus(
        @Header("x-access-token") token: String,
        @Path("homeworkId") homeworkId: Int,
        @Path("studentId") studentId: Int,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Root-absolute v3 path, keyed by assignmentId.
     */
    @POST("/v3/student/homework/resubmit/{assignmentId}")
    fun resubmitHomework(
        @Header("x-access-token") token: String,
        @Path("assignmentId") assignmentId: Int,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Marks a homework complete using the v2 path and a body.
     */
    @PATCH("v2/homeworks/complete/{homeworkId}")
    fun completeHomework(
        @Header("x-access-token") token: String,
        @Path("homeworkId") homeworkId: Int,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Adds an attachment to a student's homework submission.
     */
    @POST("/v3/student/homework/addattachment/{assignmentId}")
    fun addHomeworkAttachment(
        @Header("x-access-token") token: String,
        @Path("assignmentId") assignmentId: Int,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Approves many submissions for one assignment in one call.
     */
    @POST("/v3/homework/bulkapprove/{assignmentId}")
    fun bulkApproveHomework(
        @Header("x-access-token") token: String,
        @Path("assignmentId") assignmentId: Int,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Stores a deeplink payload for the token holder.
     */
    @POST("v2/storeDeeplink")
    fun storeDeeplink(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Call form of the subscriber activity update; the Rx twin below posts the identical request.
     */
    @POST("v2/course/content/updateSubscriberActivity")
    fun updateSubscriberActivity(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Call<SubscriberUpdateResponse>


    /**
     * Same request as updateSubscriberActivity, emitted through RxJava.
     */
    @POST("v2/course/content/updateSubscriberActivity")
    fun updateSubscriberActivityRx(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<SubscriberUpdateResponse>


    /**
     * A suspend function returning the body type directly, so a non-2xx status throws instead of
     * returning. The body is an org.json JSONObject, which goes through whichever converter is
     * registered, not the Gson JsonObject used elsewhere.
     */
    @POST("v2/users/youtube/subscriberActivity")
    suspend fun postYoutubeSubscriberCoroutine(
        @Header("x-access-token") token: String,
        @Body body: JSONObject
    ): BaseResponseModel


    /**
     * Call twin of postYoutubeSubscriberCoroutine, with the same org.json body type.
     */
    @POST("v2/users/youtube/subscriberActivity")
    fun postYoutubeSubscriberActivity(
        @Header("x-access-token") token: String,
        @Body body: JSONObject
    ): Call<BaseResponseModel>

    /**
     * Parses the sticky buy-now data into the common dynamic card model.
     */
    @GET("v2/course/buynowsticky/graphquery")
    fun getBuyNowSticky(@Header("x-access-token") token: String): Observable<DynamicCardCommonResponseModel>

    /**
     * Removes the sticky entry with a plain DELETE.
     */
    @DELETE("v2/course/buynowsticky/remove")
    fun removeBuyNowSticky(@Header("x-access-token") token: String): Observable<BaseResponseModel>


    /**
     * Call form that parses the reply into OfflineActivityResponse, as postOfflineActivity does.
     */
    @POST("v2/course/content/download/activity/offline")
    fun postDownloadActivity(@Header("x-access-token") token: String, @Body body: JsonObject): Call<OfflineActivityResponse>

    /**
     * Posts device-level offline content data and returns only a base response.
     */
    @POST("v2/course/content/device/offline")
    fun postOfflineContentActivity(@Header("x-access-token") token: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Root-absolute path, unlike the relative download-activity path, but parsed into the same
     * model.
     */
    @POST("/v2/course/content/activity/offline")
    fun postOfflineActivity(@Header("x-access-token") token: String, @Body body: JsonObject): Call<OfflineActivityResponse>

    /**
     * Records a content view from the body.
     */
    @POST("v2/course/content/view")
    fun recordContentView(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>


    /**
     * Creates a course order and parses it into the cart model used by addCartItem.
     */
    @POST("v2/course/order/create")
    fun createCourseOrder(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<CartResponseModel>

    /**
     * Sends an instalment alert described by the body.
     */
    @POST("v2/course/installment/alert")
    fun sendInstallmentAlert(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Deletes an instalment with POST, the target named in the body.
     */
    @POST("v2/course/installment/delete")
    fun deleteInstallment(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Marks an instalment active through the body.
     */
    @POST("v2/course/installment/active")
    fun setActiveInstallment(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Applies a redemption and parses it into the same model as applyCourseCoupon.
     */
    @POST("v2/course/dropcard/redemptionId")
    fun applyDropCardRedemption(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<CourseCouponApplyModel>

    /**
     * Reads tax configuration. The static Content-Type goes out as a plain header because a GET
     * has no body.
     */
    @GET("v2/course/config/get")
    @Headers("Content-Type: application/json")
    fun getTaxGstConfig(@Header("x-access-token") token: String): Observable<TaxGstResponseModel>

    /**
     * Maps organisation categories from the body and returns the category post model.
     */
    @POST("/v2/orgCat/map")
    fun mapOrgCategory(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<CategoryPostResponseModel>

    /**
     * pcIds is always sent, even when empty.
     */
    @GET("/v2/orgCat/get")
    fun getOrgCategories(
        @Header("x-access-token") token: String,
        @Query("pcIds") pcIds: String,
    ): Observable<CategoryResponseModel>

    /**
     * level is dropped when null and categoryId is always sent, unlike getCategoryListLevel1.
     */
    @GET("v2/course/categoryList/get")
    fun getCategoryList(
        @Header("x-access-token") token: String,
        @Query("level") level: Int?,
        @Query("categoryId") categoryId: String
    ): Observable<GetCategoriesModel>

    /**
     * Reads the batch tab order in the same model as getCourseTabs.
     */
    @GET("v2/batch/tabs/{batchCode}")
    fun getBatchTabs(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String
    ): Observable<BatchTabsOrderSettings>

    /**
     * The body comes before the path parameter here, which Retrofit allows because it binds by
     * annotation.
     */
    @PATCH("v2/batch/tabs/{batchCode}")
    fun updateBatchTabs(
        @Header("x-access-token") token: String,
        @Body body: JsonObject,
        @Path("batchCode") batchCode: String
    ): Observable<BaseResponseModel>

    /**
     * Edits a course with PUT, the target named only in the body.
     */
    @PUT("/v2/course/edit")
    fun editCourse(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Deletes a course by id in the path.
     */
    @DELETE("v2/course/delete/{courseId}")
    fun deleteCourse(
        @Header("x-access-token") token: String,
        @Path("courseId") courseId: Int,
    ): Observable<BaseResponseModel>

    /**
     * Updates a course feature flag from the body.
     */
    @POST("/v2/course/feature/status/update")
    fun updateCourseFeatureStatus(
        @Header("x-access-token") token: String,
        @Body body: JsonObject,
    ): Observable<BaseResponseModel>

    /**
     * Same path as getTotalBatches, with paging, search and sort. studentId and isArchive are
     * dropped when null.
     */
    @GET("v2/batches/details")
    fun getBatchesListing(
        @Header("x-access-token") token: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String,
        @Query("sortBy") sortBy: String,
        @Query("studentId") studentId: Int?,
        @Query("isArchive") isArchive: Int?
    ): Observable<BatchesListingModel>

    /**
     * isActive, limit and offset are optional. type and search always go out.
     */
    @GET("v2/batches/{batchCode}/students")
    @Headers("Content-Type: application/json")
    fun getBatchStudents(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Query("isActive") isActive: Int?,
        @Query("type") type: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("search") search: String
    ): Observable<StudentListModel>

    /**
     * Pages students of one course. All queries are required.
     */
    @GET("v2/course/students/{courseId}")
    @Headers("Content-Type: application/json")
    fun getCourseStudents(
        @Header("x-access-token") token: String,
        @Path("courseId") courseId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String
    ): Observable<StudentListModel>

    /**
     * folderId, courseId and freeContent drop out when null. A null folderId therefore reads the
     * listing without a folder filter.
     */
    @GET("v2/course/content/get")
    fun getCourseContent(
        @Header("x-access-token") token: String,
        @Query("folderId") folderId: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String,
        @Query("courseId") courseId: Int?,
        @Query("freeContent") freeContent: Int?
    ): Observable<GetBatchContentModel>

    /**
     * A POST with no body, so the course id in the path is the only input.
     */
    @POST("/v2/course/content/updates/accept/{courseId}")
    fun acceptCourseUpdates(
        @Header("x-access-token") token: String,
        @Path("courseId") courseId: Int,
    ): Observable<BaseResponseModel>


    /**
     * Pages pending course updates with limit and offset.
     */
    @GET("v2/course/content/updates/get/{courseId}")
    fun getCourseUpdates(
        @Header("x-access-token") token: String,
        @Path("courseId") courseId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Observable<GetCourseUpdatesModel>

    /**
     * The most detailed of the course filter calls. Null typeId, paging or tabCategoryId are
     * omitted.
     */
    @GET("v2/course/filters")
    fun getCourseFiltersByType(
        @Header("x-access-token") token: String,
        @Query("typeId") typeId: Int?,
        @Query("search") search: String,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("screenName") screenName: String,
        @Query("tabCategoryId") tabCategoryId: Int?
    ): Observable<CourseFiltersResponse>

    /**
     * Creates a subcategory and returns its name and id model.
     */
    @POST("/v2/course/subcategory")
    fun createSubcategory(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<NameIdModel>

    /**
     * Checks a batch code and leaves the reply as raw JsonObject.
     */
    @GET("batches/{batchCode}/check")
    @Headers("Content-Type: application/json")
    fun checkBatch(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String
    ): Observable<JsonObject>

    /**
     * tutorId is optional; it selects another tutor's batches when set.
     */
    @GET("v2/tutors/batches")
    fun getTutorBatches(
        @Header("x-access-token") token: String,
        @Query("tutorId") tutorId: Int?
    ): Observable<GetBatchesModel>

    /**
     * filter is always sent and batchType only when non-null.
     */
    @GET("tutors/batches")
    fun getTutorBatchList(
        @Header("x-access-token") token: String,
        @Query("filter") filter: String,
        @Query("batchType") batchType: Int?,
    ): Observable<BatchBaseListModel>

    /**
     * Like getTutorBatchList, plus an optional tutorId.
     */
    @GET("tutors/batches")
    fun getTutorBatchesFiltered(
        @Header("x-access-token") token: String,
        @Query("filter") filter: String,
        @Query("batchType") batchType: Int?,
        @Query("tutorId") tutorId: Int?
    ): Observable<BatchBaseListModel>

    /**
     * Deletes a whole batch by code.
     */
    @DELETE("batches/{batchCode}")
    @Headers("Content-Type: application/json")
    fun deleteBatch(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String
    ): Observable<BaseResponseModel>

    /**
     * Submits an SMS recharge from the body.
     */
    @POST("v2/org/smsRecharge")
    fun rechargeSms(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Submits a live-video recharge from the body.
     */
    @POST("v2/org/liveVideoRecharge")
    fun rechargeLiveVideo(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Redeems coins for SMS credits and parses the recharge model.
     */
    @POST("v3/redeemCoins/smsRecharge")
    fun redeemCoinsForSms(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<SmsRechargeResponseModel>

    /**
     * Reads SMS recharge details for the organisation.
     */
    @GET("v2/org/details/smsRecharge")
    fun getSmsDetails(@Header("x-access-token") token: String): Observable<SmsDetailsModel>

    /**
     * Posts message text and returns the count model computed by the server.
     */
    @POST("/v3/utilities/sms_length")
    fun getSmsLength(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<SmsCountModel>

    /**
     * Requests a callback and parses CallbackRequestResponse.
     */
    @POST("v3/receiveCallBack")
    fun receiveCallback(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<CallbackRequestResponse>

    /**
     * Records a template export event.
     */
    @POST("v3/captureTemplateExport")
    fun captureTemplateExport(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Call form for user tracking, which the caller executes or enqueues.
     */
    @POST("v2/users/userTrack")
    fun trackUser(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Call<BaseResponseModel>

    /**
     * Guest login sends no token and keeps the reply as raw JSON.
     */
    @POST("v3/guest/login")
    fun guestLogin(@Body body: JsonObject): Observable<JsonObject>

    @GET("cams/uploader/video/jw-signed-url")
    fun getJwSignedUrl(
        @Header("x-access-token") token: String,
        @Query("url") jwJsonSetUpUrl: String,
        @Query("contentId") contentId: String,
        @Query("offlineDownload") offlineDownload: Boolean
    ): Observable<JWSignatureData>

    /**
     * Registers a device for the token holder.
     */
    @POST("users/devices")
    @Headers("Content-Type: application/json")
    fun addDevice(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Rx twin of deleteDeviceCall: the same DELETE with a JSON body.
     */
    @HTTP(method = "DELETE", path = "users/devices", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteDevices(
        @Header("x-access-token") token: String,
        @Body requestBody: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * The payment goes in the body and tutorId is optional in the query.
     */
    @POST("/fees/record/payment")
    fun recordFeePayment(
        @Header("x-access-token") token: String,
        @Body params: JsonObject,
        @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * These fee structure calls take JsonElement as the body rather than JsonObject, and the converter must
     * support that type.
     */
    @POST("/fees/structure")
    fun createFeeStructure(
        @Header("x-access-token") token: String,
        @Body params: JsonElement,
        @Query("tutorId") tutorId: Int?
    ): Observable<FeeStructurePostModel>

    /**
     * PATCH counterpart of createFeeStructure, with the same JsonElement body.
     */
    @PATCH("/fees/structure")
    fun updateFeeStructure(
        @Header("x-access-token") token: String,
        @Body params: JsonElement,
        @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * Deletes one fee structure; tutorId is optional.
     */
    @DELETE("/fees/structure/{structureId}")
    fun deleteFeeStructure(
        @Header("x-access-token") token: String,
        @Path("structureId") structureId: Int,
        @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * Paging is optional here: null limit or offset are left out.
     */
    @GET("/fees/structure")
    fun getFeeStructure(
        @Header("x-access-token") token: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("tutorId") tutorId: Int?
    ): Observable<FeeStructureModel>

    /**
     * batchIds is always sent and tutorId only when set. Dates and search are required strings.
     */
    @GET("/fees/transactions")
    fun getFeeTransactions(
        @Header("x-access-token") token: String,
        @Query("type") type: String,
        @Query("search") search: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("tutorId") tutorId: Int?,
        @Query("batchIds") batchIds: String
    ): Observable<FeeTransactionModel>

    /**
     * Fixed "type=paid" plus the shared summary filters, including batchIds.
     */
    @GET("/fees/summary?type=paid")
    fun getPaidFeesSummary(
        @Header("x-access-token") token: String,
        @Query("search") search: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("tutorId") tutorId: Int?,
        @Query("batchIds") batchIds: String
    ): Observable<PaidSummaryModel>

    /**
     * Same filters as getPaidFeesSummary with the fixed "type=unpaid".
     */
    @GET("/fees/summary?type=unpaid")
    fun getUnpaidFeesSummary(
        @Header("x-access-token") token: String,
        @Query("search") search: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("tutorId") tutorId: Int?,
        @Query("batchIds") batchIds: String
    ): Observable<UnpaidSummaryModel>

    /**
     * Tutor-side upcoming summary, built the same way as the paid and unpaid calls.
     */
    @GET("/fees/summary?type=upcoming")
    fun getTutorUpcomingFees(
        @Header("x-access-token") token: String,
        @Query("search") search: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("tutorId") tutorId: Int?,
        @Query("batchIds") batchIds: String
    ): Observable<UpcomingSummaryModel>

    /**
     * Reads one fee record by id; tutorId is optional.
     */
    @GET("/fees/record/{recordId}")
    fun getFeeRecord(
        @Header("x-access-token") token: String,
        @Path("recordId") recordId: Int,
        @Query("tutorId") tutorId: Int?
    ): Observable<FeeRecordModel>

    /**
     * Updates a fee record and parses FeeRecordResponse, the same model createFeeRecord returns.
     */
    @PATCH("/fees/record")
    fun updateFeeRecord(
        @Header("x-access-token") token: String,
        @Body params: JsonObject,
        @Query("tutorId") tutorId: Int?
    ): Observable<FeeRecordResponse>

    /**
     * Creates a fee record on the same path that updateFeeRecord patches.
     */
    @POST("/fees/record")
    fun createFeeRecord(
        @Header("x-access-token") token: String,
        @Body params: JsonObject,
        @Query("tutorId") tutorId: Int?
    ): Observable<FeeRecordResponse>

    /**
     * Deletes a fee record by id.
     */
    @DELETE("/fees/record/{recordId}")
    fun deleteFeeRecord(
        @Header("x-access-token") token: String,
        @Path("recordId") recordId: Int,
        @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * Reads fee settings, optionally for another tutor.
     */
    @GET("/fees/settings")
    fun getFeeSettings(
        @Header("x-access-token") token: String,
        @Query("tutorId") tutorId: Int?
    ): Observable<FeeSettingsModel>

    /**
     * Identical in path, verb and parameters to updateFeeSettingsByTutor.
     */
    @PATCH("/fees/settings")
    fun updateFeeSettings(
        @Header("x-access-token") token: String,
        @Body params: JsonObject,
        @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>
    /**
     * Sends exactly the request updateFeeSettings sends; tutorId is dropped when null in both.
     */
    @PATCH("/fees/settings")
    fun updateFeeSettingsByTutor(
        @Header("x-access-token") token: String,
        @Body params: JsonObject,
        @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * A GET keyed by record and instalment ids that returns the reminder model.
     */
    @GET("/fees/record/{recordId}/instalment/{instalmentId}/reminder")
    fun getFeeReminder(
        @Header("x-access-token") token: String,
        @Path("recordId") recordId: Int,
        @Path("instalmentId") instalmentId: Int,
        @Query("tutorId") tutorId: Int?
    ): Observable<SendReminderModel>



    /**
     * Lists notification landing pages.
     */
    @GET("v2/notifications/landingPages")
    fun getLandingScreens(
        @Header("x-access-token") token: String
    ): Observable<LandingScreenBaseResponseModel>

    /**
     * A graph card fetch with cacheKey, parsed as the purchase course model.
     */
    @POST("/cams/graph-api")
    fun fetchPurchaseCourse(
        @Body params: JsonObject,
        @Query("cacheKey") cacheKey: String
    ): Observable<PurchaseCourseResponseModel>

    /**
     * Submits a feedback answer.
     */
    @POST("v3/customerFeedback/answer")
    fun submitCustomerFeedbackAnswer(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>


    /**
     * childQuestionId is a String path value, encoded by Retrofit.
     */
    @GET("v3/customerFeedback/question/{childQuestionId}")
    fun getCustomerFeedbackQuestion(
        @Header("x-access-token") token: String,
        @Path("childQuestionId") childQuestionId: String
    ): Observable<CustomerFeedbackResponseModel>

    /**
     * Patches join requests for a batch from the body.
     */
    @Headers("Content-Type: application/json")
    @PATCH("batches/{batchCode}/requests")
    fun updateBatchRequests(
        @Header("x-access-token") token: String, @Path("batchCode") batchCode: String, @Body body: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Searches students for a parent with a POST body.
     */
    @Headers("Content-Type: application/json")
    @POST("parents/students/search")
    fun searchParentStudents(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<SearchStudentModel>

    /**
     * Enquiry sources, enquiry subjects and tutors all parse into GetTutorResponse.
     */
    @GET("/v2/enquiries/sources")
    fun getEnquirySources(
        @Header("x-access-token") token: String
    ): Observable<GetTutorResponse>

    @GET("/v2/enquiries/subjects")
    fun getEnquirySubjects(
        @Header("x-access-token") token: String
    ): Observable<GetTutorResponse>

    @GET("/v2/tutors/get")
    fun getTutors(
        @Header("x-access-token") token: String
    ): Observable<GetTutorResponse>

    /**
     * Root-absolute enquiry path; tutorId is optional.
     */
    @DELETE("/enquiries/{enquiryId}")
    fun deleteEnquiry(
        @Header("x-access-token") token: String,
        @Path("enquiryId") enquiryId: Int,
        @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * Creates an enquiry from the body.
     */
    @POST("/enquiries")
    fun createEnquiry(
        @Header("x-access-token") token: String,
        @Body params: JsonObject,
        @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * Adds an activity to one enquiry.
     */
    @POST("/enquiries/{enquiryId}/activities")
    fun addEnquiryActivity(
        @Header("x-access-token") token: String,
        @Path("enquiryId") enquiryId: Int,
        @Body params: JsonObject,
        @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * The fixed "status=created" restricts the list, and tutorId is appended when set.
     */
    @GET("v2/enquiries/{enquiryId}/activities?status=created")
    fun getEnquiryActivities(
        @Header("x-access-token") token: String,
        @Path("enquiryId") enquiryId: Int,
        @Query("tutorId") tutorId: Int?
    ): Observable<EnquiryListActivityModel>

    /**
     * Updates one activity; both ids are required.
     */
    @PATCH("/enquiries/{enquiryId}/activities/{activityId}")
    fun updateEnquiryActivity(
        @Header("x-access-token") token: String,
        @Path("enquiryId") enquiryId: Int,
        @Path("activityId") activityId: Int,
        @Body params: JsonObject,
        @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * Paging is optional and dropped when null.
     */
    @GET("/enquiries/{enquiryId}/history")
    fun getEnquiryHistory(
        @Header("x-access-token") token: String,
        @Path("enquiryId") enquiryId: Int,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("tutorId") tutorId: Int?
    ): Observable<EnquiryHistoryList>

    /**
     * Its request is identical to updateEnquiryTutor's.
     */
    @PATCH("/enquiries/{enquiryId}")
    fun updateEnquiry(
        @Header("x-access-token") token: String,
        @Path("enquiryId") enquiryId: Int,
        @Body params: JsonObject,
        @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * Same path, verb and parameters as updateEnquiry.
     */
    @PATCH("/enquiries/{enquiryId}")
    fun updateEnquiryTutor(
        @Header("x-access-token") token: String,
        @Path("enquiryId") enquiryId: Int,
        @Body params: JsonObject,
        @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * Sends an enquiry message with the targets named in the body.
     */
    @POST("v2/enquiries/message")
    fun sendEnquiryMessage(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * The per-enquiry message path, with tutorId in the query placed before the body.
     */
    @POST("v2/enquiry/{enquiryId}/message")
    fun sendEnquiryMessageById(
        @Header("x-access-token") token: String,
        @Path("enquiryId") enquiryId: Int,
        @Query("tutorId") tutorId: Int?,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Assigns many enquiries to a caretaker in one call.
     */
    @POST("/v2/enquiries/caretaker/multiple")
    fun assignEnquiriesToCaretaker(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Every String filter is always sent, so empty strings reach the server as "key=". Only limit,
     * offset and tutorId drop out when null.
     */
    @GET("v2/enquiries")
    fun getEnquiries(
        @Header("x-access-token") token: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("sort") sort: String,
        @Query("search") search: String,
        @Query("followUpType") followUpType: String,
        @Query("status") status: String,
        @Query("tutorId") tutorId: Int?,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("source") source: String,
        @Query("activitystatus") activitystatus: String,
        @Query("assignedLead") assignedLead: String,
        @Query("subject") subject: String
    ): Observable<EnquiryListModel>

    /**
     * The path has batchCode before studentId, but the parameters are declared the other way
     * round; binding by name keeps them right.
     */
    @DELETE("students/batches/{batchCode}/{studentId}")
    fun removeStudentFromBatch(
        @Header("x-access-token") token: String,
        @Path("studentId") studentId: Int,
        @Path("batchCode") batchCode: String
    ): Observable<BaseResponseModel>

    /**
     * Both ids are path segments, student then parent.
     */
    @DELETE("v2/tutors/remove/parent/{studentId}/{parentId}")
    fun removeParent(
        @Header("x-access-token") token: String,
        @Path("studentId") studentId: Int,
        @Path("parentId") parentId: Int
    ): Observable<BaseResponseModel>

    /**
     * batchTestId and batchIdArray are String queries, always sent.
     */
    @GET("/v2/leaderboard/batches/tests/stats/{testId}")
    fun getBatchTestLeaderboard(
        @Header("x-access-token") token: String,
        @Path("testId") testId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("batchTestId") batchTestId: String,
        @Query("batchIdArray") batchIdArray: String
    ): Observable<LeaderboardResponse>

    /**
     * courseId is a required query alongside the content id in the path.
     */
    @GET("/v2/course/content/leaderboard/{contentId}")
    fun getContentLeaderboard(
        @Header("x-access-token") token: String,
        @Path("contentId") contentId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("courseId") courseId: Int
    ): Observable<LeaderboardResponse>

    /**
     * studentId, limit and offset are optional; search always goes out.
     */
    @GET("v3/batch/tests/{batchCode}")
    @Headers("Content-Type: application/json")
    fun getBatchTests(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Query("studentId") studentId: Int?,
        @Query("search") search: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Observable<BatchTestModel>

    /**
     * sortType is a Boolean sent as "true" or "false" when non-null. A null batchTestId throws
     * while building the path.
     */
    @GET("v3/batch/tests/stats/{batchTestId}")
    @Headers("Content-Type: application/json")
    fun getBatchTestStats(
        @Header("x-access-token") token: String,
        @Path("batchTestId") batchTestId: Int?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("sortBy") sortBy: String,
        @Query("sortType") sortType: Boolean?

    ): Observable<BatchStatsModel>

    /**
     * A null batchTestId throws before sending.
     */
    @GET("v2/batches/tests/students/{batchCode}/{batchTestId}")
    fun getBatchTestStudents(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Path("batchTestId") batchTestId: Int?
    ): Observable<StudentsArrayModel>

    /**
     * Creates a batch test and parses CreateTestOkModel.
     */
    @POST("v2/batches/tests")
    fun createBatchTest(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<CreateTestOkModel>

    /**
     * Patches a batch test by id.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/tests/{batchTestId}")
    fun updateBatchTest(
        @Header("x-access-token") token: String,
        @Path("batchTestId") batchTestId: Int,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Posts batch test statistics.
     */
    @POST("v2/batches/tests/stats")
    fun createBatchTestStats(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Updates batch test statistics on the v3 path.
     */
    @PATCH("v3/batches/tests/stats/update")
    fun updateBatchTestStats(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Creates a practice test and returns the created model.
     */
    @POST("v3/batches/tests/create")
    fun createPracticeTest(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<CreatedPracticeTestResponse>

    /**
     * Updates a practice test and returns the same model as createPracticeTest.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v3/batches/tests/update/{batchTestId}")
    fun updatePracticeTest(
        @Header("x-access-token") token: String,
        @Path("batchTestId") batchTestId: Int,
        @Body params: JsonObject
    ): Observable<CreatedPracticeTestResponse>

    /**
     * Fetches the link a student uses to sit a test.
     */
    @GET("students/tests/{batchTestId}/appear")
    fun getTestAppearLink(
        @Header("x-access-token") token: String,
        @Path("batchTestId") batchTestId: Int
    ): Observable<TestLinkModel>

    /**
     * Reads grade statistics for the token holder.
     */
    @GET("/v2/batches/tests/grades/stats")
    fun getGradeStats(
        @Header("x-access-token") token: String,
    ): Observable<GradeResponse>

    /**
     * Updates grade statistics from the body.
     */
    @PATCH("/v2/batches/tests/grades/update/stats")
    fun updateGradeStats(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * testId is a String segment between two Int ids, for example ".../testStats/3/abc/9".
     */
    @GET("v2/course/content/testStats/{courseId}/{testId}/{contentId}")
    @Headers("Content-Type: application/json")
    fun getCourseTestStats(
        @Header("x-access-token") token: String,
        @Path("courseId") courseId: Int,
        @Path("testId") testId: String,
        @Path("contentId") contentId: Int,
        @Query("studentId") studentId: Int?
    ): Observable<StudentTestStatsModelv2>

    /**
     * studentId is optional; both path values are required.
     */
    @GET("v2/students/batches/{batchCode}/tests/{batchTestId}/stats")
    @Headers("Content-Type: application/json")
    fun getStudentTestStats(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Path("batchTestId") batchTestId: Int,
        @Query("studentId") studentId: Int?
    ): Observable<StudentTestStatsModelv2>

    /**
     * Both queries are required Ints.
     */
    @GET("v2/tests/chapters")
    @Headers("Content-Type: application/json")
    fun getSubjectiveTestChapters(
        @Header("x-access-token") token: String,
        @Query("subjectId") subjectId: Int,
        @Query("batchId") batchId: Int
    ): Observable<NameIdModel>

    /**
     * The chapter and batch ids fill alternating segments of the path.
     */
    @GET("tests/chapters/{chapterId}/batchId/{batchId}")
    @Headers("Content-Type: application/json")
    fun getTestTopics(
        @Header("x-access-token") token: String,
        @Path("chapterId") chapterId: Int,
        @Path("batchId") batchId: Int
    ): Observable<TopicsModel>

    /**
     * Reads subjects for a course and batch, parsed as NameIdModel.
     */
    @GET("v2/batch/subjects")
    @Headers("Content-Type: application/json")
    fun getBatchSubjects(
        @Header("x-access-token") token: String,
        @Query("courseId") courseId: Int,
        @Query("batchId") batchId: Int
    ): Observable<NameIdModel>

    /**
     * Adds a subject and returns the name and id model.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batch/subject")
    fun addBatchSubject(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<NameIdModel>

    /**
     * categoryId is required.
     */
    @GET("v2/batch/courses")
    @Headers("Content-Type: application/json")
    fun getBatchCourses(
        @Header("x-access-token") token: String,
        @Query("categoryId") categoryId: Int
    ): Observable<NameIdModel>

    /**
     * Root-absolute v3 path with no inputs besides the token.
     */
    @GET("/v3/batches/categories")
    fun getBatchCategories(
        @Header("x-access-token") token: String
    ): Observable<NameIdModel>

    /**
     * As a suspend function returning Response, an HTTP error status comes back in the Response
     * instead of throwing. The body is a typed SafetynetData.
     */
    @POST("v3/verifyDevice")
    suspend fun verifyDevice(
        @Header("x-access-token") token: String,
        @Body safetynetData: SafetynetData
    ): Response<DeviceAttestationResponse>

    /**
     * fcmId is always sent as a query value.
     */
    @GET("v3/getStatus")
    suspend fun getDeviceStatus(
        @Header("x-access-token") token: String,
        @Query("fcmId") fcmId: String
    ): Response<DeviceAttestationResponse>

    /**
     * Posts an analytics event. The suspend Response form does not throw on an HTTP error status.
     */
    @POST("analytics-api/v1/web-engage/capture")
    suspend fun captureWebEngageEvent(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Response<BaseResponseModel>

    /**
     * Authenticates with the "x-cms-access-token" header instead of "x-access-token", so callers
     * pass a different token here.
     */
    @POST("test/start")
    fun startTest(
        @Header("x-cms-access-token") token: String,
        @Body params: JsonObject
    ): Observable<TestGetResponse>

    /**
     * testId is a String path segment. It uses the same cms header as startTest.
     */
    @GET("test/{testId}/instructions")
    fun getTestInstructions(
        @Header("x-cms-access-token") token: String,
        @Path("testId") testId: String
    ): Observable<TestInstructionsResponse>

    /**
     * Submits answers for evaluation under the cms token.
     */
    @POST("test/evaluate")
    fun evaluateTest(
        @Header("x-cms-access-token") token: String,
        @Body params: JsonObject
    ): Observable<SubmitTestResponse>

    /**
     * Both ids are String segments.
     */
    @GET("test/{testId}/student/{studentTestId}/solutions")
    fun getTestSolutions(
        @Header("x-cms-access-token") token: String,
        @Path("testId") testId: String,
        @Path("studentTestId") studentTestId: String
    ): Observable<TestSolutionResponse>

    /**
     * Patches test statistics on the unversioned path.
     */
    @PATCH("tests/stats/update")
    @Headers("Content-Type: application/json")
    fun updateTestStats(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * batchId is nullable and throws if null. month, year and studentId drop out when null.
     */
    @GET("v2/attendance/tab/student/{batchId}")
    fun getStudentAttendance(
        @Header("x-access-token") token: String,
        @Path("batchId") batchId: Int?,
        @Query("studentId") studentId: Int?,
        @Query("month") month: Int?,
        @Query("year") year: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<StudentAttendanceModel>

    /**
     * Same path as getBatchTiming, but it sends month and year and parses StudentAttendanceModel.
     */
    @GET("v2/attendance/tab/{batchId}")
    fun getBatchAttendance(
        @Header("x-access-token") token: String,
        @Path("batchId") batchId: Int?,
        @Query("studentId") studentId: Int?,
        @Query("month") month: Int?,
        @Query("year") year: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<StudentAttendanceModel>

    /**
     * The new state travels as the isActive query value on a GET.
     */
    @GET("/v2/tutors/student/makeInactive")
    fun setStudentInactive(
        @Header("x-access-token") token: String,
        @Query("studentId") studentId: Int,
        @Query("isActive") isActive: Int):Observable<BaseResponseModel>

    /**
     * Changes a student's status in a batch from the body.
     */
    @PATCH("v2/batches/student/changeStatus")
    fun changeBatchStudentStatus(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Adds students to several batches in one call.
     */
    @POST("batches/students/multiple")
    fun addStudentsToMultipleBatches(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Parses into AddStudentErrorModel, like addStudentBatch.
     */
    @POST("/v3/update/parentToStudent/{batchCode}")
    fun convertParentToStudent(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Body request: JsonObject
    ): Observable<AddStudentErrorModel>

    /**
     * classId is optional, while attDate is always sent.
     */
    @GET("v2/batches/attendance/history/{batchId}")
    @Headers("Content-Type: application/json")
    fun getAttendanceHistory(
        @Header("x-access-token") token: String, @Path("batchId") batchId: Int,
        @Query("attDate") attDate: String, @Query("classId") classId: Int?
    ): Observable<GetAttendanceModel>

    /**
     * PATCH on the mark-attendance path. submitBatchAttendance POSTs to the same path.
     */
    @PATCH("v2/batches/markAttendance/{batchId}")
    @Headers("Content-Type: application/json")
    fun markBatchAttendance(
        @Header("x-access-token") token: String,
        @Path("batchId") batchId: Int,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * The POST twin of markBatchAttendance, with an identical signature.
     */
    @POST("v2/batches/markAttendance/{batchId}")
    @Headers("Content-Type: application/json")
    fun submitBatchAttendance(
        @Header("x-access-token") token: String,
        @Path("batchId") batchId: Int,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Updates attendance remarks from the body.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/attendance/remarks")
    fun updateAttendanceRemarks(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Sends attendance feedback.
     */
    @POST("v2/attendance/feedback")
    fun sendAttendanceFeedback(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * type and entityId drop out when null.
     */
    @GET("/v2/live/classes/before")
    fun getLiveClassesBefore(
        @Header("x-access-token") token: String,
        @Query("type") type: Int?,
        @Query("entityId") entityId: Int?
    ): Observable<LiveDataResponseModel>

    /**
     * Same path and typed body as joinHmsSessionV3, but parsed into
     * CreateLiveSessionResponseModel.
     */
    @POST("/v3/mm/session/join")
    fun joinHmsSession(
        @Header("x-access-token") token: String,
        @Body request: JoinLiveSessionRequest
    ): Observable<CreateLiveSessionResponseModel>


    /**
     * The request matches joinHmsSession exactly; only the reply model differs.
     */
    @POST("/v3/mm/session/join")
    fun joinHmsSessionV3(
        @Header("x-access-token") token: String,
        @Body request: JoinLiveSessionRequest
    ): Observable<JoinHmsSessionResponseV3>

    /**
     * "/v3/mm/session" GET also backs getLiveSessionDetails and getLiveSessionStatus, each parsing
     * into its own model. A null sessionId is omitted.
     */
    @GET("/v3/mm/session")
    fun getLiveSession(
        @Header("x-access-token") token: String,
        @Query("sessionId") sessionId: Int?,
        @Query("entityType") entityType: String,
    ): Observable<LiveDataResponseModel>

    /**
     * Fetches session data with a POST body and parses LiveDataResponseModel.
     */
    @POST("v2/live/agora/session")
    fun getAgoraSession(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<LiveDataResponseModel>

    /**
     * Same reply model as getAgoraSession, on a different path.
     */
    @POST("v2/live/session")
    fun getLiveSessionByBody(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<LiveDataResponseModel>


    /**
     * Creates a session and parses the OV create model.
     */
    @POST("v2/live/create/new")
    fun createOvLiveSession(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<CreateOVLiveSessionResponseModel>

    /**
     * Joins with a raw JsonObject body on a v1 path, unlike the typed JoinLiveSessionRequest
     * calls.
     */
    @POST("/v1/100ms/joinSession")
    fun joinHMSSession(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<JoinHMSSessionResponseModel>

    /**
     * A suspend Response form that does not throw on an HTTP error status.
     */
    @POST("/v1/100ms/getStreamUrl")
    suspend fun getHmsStreamUrl(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Response<HmsStreamUrlResponse>

    /**
     * DELETE with a body; a null sessionId throws while building the path.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "v2/live/delete/{sessionId}")
    fun deleteLiveSession(
        @Header("x-access-token") token: String,
        @Path("sessionId") sessionId: Int?,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * A plain DELETE with no body.
     */
    @DELETE("/v2/live/classes/createSession/{sessionId}")
    fun deleteLiveSessionCreate(
        @Header("x-access-token") token: String,
        @Path("sessionId") sessionId: Int?
    ): Observable<BaseResponseModel>

    /**
     * Creates a session from a JsonObject body.
     */
    @POST("/v2/live/classes/createSession")
    fun createLiveSessionMm(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<CreateLiveSessionResponseModel>

    /**
     * POST and updateLiveSession's PATCH share this path and the typed LiveSessionRequest body.
     */
    @POST("/v3/mm/session")
    fun createLiveSessionV2(
        @Header("x-access-token") token: String,
        @Body request: LiveSessionRequest
    ): Observable<CreateLiveSessionResponseModel>

    /**
     * The PATCH twin of createLiveSessionV2.
     */
    @PATCH("/v3/mm/session")
    fun updateLiveSession(
        @Header("x-access-token") token: String,
        @Body request: LiveSessionRequest
    ): Observable<CreateLiveSessionResponseModel>

    /**
     * Patches the session created by createLiveSessionMm.
     */
    @PATCH("/v2/live/classes/createSession")
    fun updateCreateSession(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<CreateLiveSessionResponseModel>

    /**
     * Shares its path with startMmSession, but sends an end-request body type and parses a base
     * response.
     */
    @POST("/v3/mm/session/start")
    fun startLiveSession(
        @Header("x-access-token") token: String,
        @Body request: LiveSessionEndRequest
    ): Observable<BaseResponseModel>

    /**
     * Same path as startLiveSession, with a StartLiveSessionRequest body and a session details
     * reply.
     */
    @POST("/v3/mm/session/start")
    fun startMmSession(
        @Header("x-access-token") token: String,
        @Body request: StartLiveSessionRequest
    ): Observable<GetLiveSessionDetailsResponse>

    /**
     * Creates a scheduled session from the body.
     */
    @POST("/v2/live/classes/schedule/createSession")
    fun createScheduledSession(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<CreateLiveSessionResponseModel>

    /**
     * Updates a schedule with PUT.
     */
    @PUT("v2/live/schedule/update")
    fun updateLiveSchedule(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<CreateOVLiveSessionResponseModel>

    @PATCH("v2/live/classes/session/start/{sessionId}")
    fun startOvLiveSession(
        @Header("x-access-token") token: String,
        @Path("sessionId") sessionId: Int,
    ): Observable<BaseResponseModel>

    /**
     * Creates a student session and parses the existing-session model.
     */
    @POST("v2/live/create/student")
    fun createStudentLiveSession(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<GetExistingSessionResponseModel>

    /**
     * Creates a student live class and parses the create model.
     */
    @POST("v2/live/classes/student")
    fun createStudentLiveClass(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<CreateLiveSessionResponseModel>

    /**
     * A null sessionId throws while building the path.
     */
    @GET("/v2/live/classes/{sessionId}")
    fun getMmSession(
        @Header("x-access-token") token: String,
        @Path("sessionId") sessionId: Int?
    ): Observable<GetLiveSessionDetailsResponse>

    @GET("/v3/mm/session")
    fun getLiveSessionDetails(
        @Header("x-access-token") token: String,
        @Query("sessionId") sessionId: Int?,
        @Query("entityType") entityType: String
    ): Observable<GetLiveSessionDetailsResponse>

    @GET("/v3/mm/session")
    fun getLiveSessionStatus(
        @Header("x-access-token") token: String,
        @Query("sessionId") sessionId: Int?,
        @Query("entityType") entityType: String
    ): Observable<GetExistingSessionResponseModel>

    /**
     * isAgora is an optional Int flag.
     */
    @GET("v2/live/get/existing/{sessionId}")
    fun getExistingLiveSession(
        @Header("x-access-token") token: String,
        @Path("sessionId") sessionId: Int?,
        @Query("isAgora") isAgora: Int?
    ): Observable<GetExistingSessionResponseModel>

    /**
     * sessionId and isAgora drop out when null.
     */
    @GET("/v2/course/live/videos")
    fun getLiveClassVideos(
        @Header("x-access-token") token: String,
        @Query("sessionId") sessionId: Int?,
        @Query("isAgora") isAgora: Int?
    ): Observable<LiveClassInfoResponseModel>

    /**
     * getCourseLiveVideoList has the same signature and model and differs only in its path.
     */
    @GET("/v2/live/classes/list/videos")
    fun getLiveClassVideoList(
        @Header("x-access-token") token: String,
        @Query("type") type: Int?,
        @Query("entityId") entityId: Int?,
        @Query("search") search: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<LiveClassListingResponseModel>

    @GET("/v2/course/live/list/videos")
    fun getCourseLiveVideoList(
        @Header("x-access-token") token: String,
        @Query("type") type: Int?,
        @Query("entityId") entityId: Int?,
        @Query("search") search: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<LiveClassListingResponseModel>

    /**
     * Starts a class with PUT and a body; the id is required.
     */
    @PUT("v2/live/start/{sessionId}")
    fun startLiveClass(
        @Header("x-access-token") token: String,
        @Path("sessionId") sessionId: Int,
        @Body body: JsonObject
    ): Observable<CreateOVLiveSessionResponseModel>

    /**
     * The header has no space after the colon; Retrofit splits at the colon and trims the value,
     * so it parses the same way as the others.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/live/end/{sessionId}")
    fun endLiveSession(
        @Header("x-access-token") token: String,
        @Path("sessionId") sessionId: Int,
        @Query("tutorOffline") tutorOffline: Int?,
        @Body body: JsonObject,
    ): Observable<EndLiveClassResponseModel>

    /**
     * tutorOffline is optional.
     */
    @PATCH("v2/live/classes/session/end/{sessionId}")
    fun endClassSession(
        @Header("x-access-token") token: String,
        @Path("sessionId") sessionId: Int,
        @Query("tutorOffline") tutorOffline: Int?
    ): Observable<SessionEndResponseModel>


    /**
     * Deletes a live class by id.
     */
    @DELETE("v2/live/classes/{id}")
    fun deleteLiveClass(
        @Header("x-access-token") token: String,
        @Path("id") id: Int
    ): Observable<BaseResponseModel>

    /**
     * DELETE with a typed body on the root v3 session path.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "/v3/mm/session")
    fun deleteMmSession(
        @Header("x-access-token") token: String,
        @Body request: LiveSessionEndRequest
    ): Observable<BaseResponseModel>

    /**
     * Same path and body as endLiveSessionPost; only the reply model differs.
     */
    @POST("/v3/mm/session/end")
    fun endLiveSessionAlt(
        @Header("x-access-token") token: String,
        @Body request: LiveSessionEndRequest
    ): Observable<EndLiveClassResponseModel>

    /**
     * Parses the end reply as SessionEndResponseModel instead.
     */
    @POST("/v3/mm/session/end")
    fun endLiveSessionPost(
        @Header("x-access-token") token: String,
        @Body request: LiveSessionEndRequest
    ): Observable<SessionEndResponseModel>

    /**
     * DELETE with a JSON body on the video path.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "v2/live/video/delete/{id}")
    fun deleteLiveVideo(
        @Header("x-access-token") token: String,
        @Path("id") id: Int,
        @Body request: JsonObject,
    ): Observable<BaseResponseModel>

    /**
     * The body is a typed address model.
     */
    @POST("v2/course/student/address")
    fun addShipmentAddress(
        @Header("x-access-token") token: String,
        @Body request: AddShipmentAddressModel
    ): Observable<ShipmentAddressSaveResponse>

    /**
     * A null id throws while building the path.
     */
    @PUT("v2/course/student/address/{id}")
    fun updateShipmentAddress(
        @Header("x-access-token") token: String,
        @Path("id") id: Int?,
        @Body request: AddShipmentAddressModel
    ): Observable<ShipmentAddressSaveResponse>

    /**
     * Deletes one address by id.
     */
    @DELETE("v2/course/student/address/{id}")
    fun deleteShipmentAddress(
        @Header("x-access-token") token: String,
        @Path("id") id: Int?,
    ): Observable<BaseResponseModel>

    /**
     * Lists the saved addresses for the token holder.
     */
    @GET("v2/course/student/address")
    fun getShipmentAddress(
        @Header("x-access-token") token: String
    ): Observable<ShipmentAddressResponse>

    /**
     * Submits a subjective test and parses SubmitTestResponseModel.
     */
    @POST("v2/course/content/test/subjective/submit")
    fun submitSubjectiveTest(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<SubmitTestResponseModel>

    /**
     * Reads live recharge details.
     */
    @GET("v2/org/details/liveRecharge")
    fun getLiveRechargeDetails(
        @Header("x-access-token") token: String
    ): Observable<LiveStreamResponseModel>

    /**
     * Checks a video's status by key, with a batchCode query.
     */
    @GET("v3/resource/video/status/{youtubeKey}")
    fun getResourceVideoStatus(
        @Header("x-access-token") token: String,
        @Path("youtubeKey") youtubeKey: String,
        @Query("batchCode") batchCode: String,
    ): Observable<ResourceStatusResponseModel>

    /**
     * Same path as getResourceVideoStatus, with type and orgId queries instead of batchCode.
     */
    @GET("v3/resource/video/status/{youtubeKey}")
    fun getResourceVideoStatusByOrg(
        @Header("x-access-token") token: String,
        @Path("youtubeKey") youtubeKey: String,
        @Query("type") type: String,
        @Query("orgId") orgId: Int,
    ): Observable<ResourceStatusResponseModel>

    /**
     * Requests a signed cart payload.
     */
    @POST("v2/course/cart/signedPayload")
    fun getSignedPayload(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<SignedPayloadResponse>

    /**
     * Adds a cart item and parses CartResponseModel.
     */
    @POST("v2/course/cart/addNew")
    fun addCartItem(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<CartResponseModel>

    /**
     * Subscribes through the cart flow.
     */
    @POST("v2/course/cart/subscribe")
    fun subscribeCart(
        @Header("x-access-token") token: String,
        @Body body: JsonObject
    ): Observable<SubscribeCartResponseModel>

    /**
     * Posts a purchase.
     */
    @POST("v2/course/purchase")
    fun purchaseCourse(
        @Header("x-access-token") token: String,
        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Registers a tutor from the body.
     */
    @POST("v2/tutors/register")
    fun tutorRegister(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Archives the batches listed in the body.
     */
    @PATCH("v2/batches/archive")
    fun archiveBatches(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<ArchiveBatchesResponse>

    /**
     * Reads the blocked package list.
     */
    @GET("/v2/blockedPackages")
    fun getBlockedPackages(
        @Header("x-access-token") token: String
    ): Observable<BlockedPackagesResponseModel>

    /**
     * The unversioned add, parsed into AddCoownerResponseV2.
     */
    @Headers("Content-Type: application/json")
    @POST("batches/{batchCode}/coowners")
    fun addBatchCoowners(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Body request: JsonObject
    ): Observable<AddCoownerResponseV2>

    /**
     * The v2 add, parsed into AddFacultyContactsModel.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batches/coowners/{batchCode}")
    fun addBatchCoownersV2(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Body request: JsonObject
    ): Observable<AddFacultyContactsModel>

    /**
     * ownerType is optional.
     */
    @GET("v2/batch/coowner/{batchCode}")
    @Headers("Content-Type: application/json")
    fun getBatchCoowners(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Query("ownerType") ownerType: Int?
    ): Observable<NameIdModel>

    /**
     * DELETE with a body, keyed by the numeric batchId, whereas the add calls use batchCode.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "v2/batches/coowner/{batchId}")
    @Headers("Content-Type: application/json")
    fun removeBatchCoowners(
        @Header("x-access-token") token: String,
        @Path("batchId") batchId: Int,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Sends app download prompts to several batches.
     */
    @POST("/v2/batches/multiple/appDownloads")
    fun sendAppDownloadsToBatches(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Sends a broadcast from the body.
     */
    @Headers("Content-Type: application/json")
    @POST("tutor/broadcast")
    fun sendTutorBroadcast(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Adds courses and parses NameIdModelV1.
     */
    @Headers("Content-Type: application/json")
    @POST("tutors/courses")
    fun addTutorCourses(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<NameIdModelV1>

    /**
     * Updates the tutor profile.
     */
    @POST("tutors/update/profile")
    fun updateTutorProfile(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * userId goes in the query and the details in the body.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/profiles/users/details/update")
    fun updateProfileUserDetails(
        @Header("x-access-token") token: String,
        @Query("userId") userId: Int,
        @Body request: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Lists profile tabs for one user.
     */
    @GET("/v2/profiles/users/tabs")
    fun getProfileTabs(
        @Header("x-access-token") token: String,
        @Query("userId") userId: Int
    ): Observable<TabsResponseModel>

    /**
     * "/v2/profiles/users/data" backs every profile tab call. tabCategoryId picks the data the
     * server returns, and the return type picks the parser, so the two must match.
     */
    @GET("/v2/profiles/users/data")
    fun getProfileInfo(
        @Header("x-access-token") token: String,
        @Query("userId") userId: Int,
        @Query("tabCategoryId") tabCategoryId: Int
    ): Observable<InfoResponseModel>

    /**
     * The generic TabListResponseDataModel of AssignmentModel is kept by Retrofit, so the
     * converter parses nested assignments.
     */
    @GET("/v2/profiles/users/data")
    fun getProfileAssignments(
        @Header("x-access-token") token: String,
        @Query("userId") userId: Int,
        @Query("tabCategoryId") tabCategoryId: Int
    ): Observable<TabListResponseDataModel<AssignmentModel>>

    /**
     * Every filter string is always sent, so empty filters arrive as "key=".
     */
    @GET("/v2/profiles/users/data")
    fun getProfileAssignmentsFiltered(
        @Header("x-access-token") token: String,
        @Query("userId") userId: Int,
        @Query("tabCategoryId") tabCategoryId: Int,
        @Query("batchIdColl") batchIdColl: String,
        @Query("courses") courses: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("testType") testType: String
    ): Observable<TabListResponseDataModel<AssignmentModel>>

    /**
     * The course tab parses into CoursesTabResponse.
     */
    @GET("/v2/profiles/users/data")
    fun getProfileCourses(
        @Header("x-access-token") token: String,
        @Query("userId") userId: Int,
        @Query("tabCategoryId") tabCategoryId: Int
    ): Observable<CoursesTabResponse>

    /**
     * subTabId narrows the performance data.
     */
    @GET("/v2/profiles/users/data")
    fun getProfilePerformance(
        @Header("x-access-token") token: String,
        @Query("userId") userId: Int,
        @Query("tabCategoryId") tabCategoryId: Int,
        @Query("subTabId") subTabId: Int
    ): Observable<PerformanceResponseModel>

    /**
     * The performance call with filters, all of them always sent.
     */
    @GET("/v2/profiles/users/data")
    fun getProfilePerformanceFiltered(
        @Header("x-access-token") token: String,
        @Query("userId") userId: Int,
        @Query("tabCategoryId") tabCategoryId: Int,
        @Query("subTabId") subTabId: Int,
        @Query("batchIdColl") batchIdColl: String,
        @Query("courses") courses: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("testType") testType: String
    ): Observable<PerformanceResponseModel>

    /**
     * Parses into PaymentsResponseModel.
     */
    @GET("/v2/profiles/users/data")
    fun getProfilePayments(
        @Header("x-access-token") token: String,
        @Query("userId") userId: Int,
        @Query("tabCategoryId") tabCategoryId: Int
    ): Observable<PaymentsResponseModel>

    /**
     * A generic list over BatchProgressModel.
     */
    @GET("/v2/profiles/users/data")
    fun getProfileBatchProgress(
        @Header("x-access-token") token: String,
        @Query("userId") userId: Int,
        @Query("tabCategoryId") tabCategoryId: Int
    ): Observable<TabListResponseDataModel<BatchProgressModel>>

    /**
     * studentId is optional.
     */
    @GET("students/dashboard")
    fun getStudentDashboard(
        @Header("x-access-token") token: String,
        @Query("studentId") studentId: Int?
    ): Observable<StudentDashboardModel>

    /**
     * Reads a student's batch dashboard.
     */
    @GET("students/dashboard/batches/{batchCode}")
    fun getStudentBatchDashboard(
        @Header("x-access-token") token: String,
        @Path("batchCode") batchCode: String,
        @Query("studentId") studentId: Int?
    ): Observable<StudentBatchTestModel>

    /**
     * Both values are path segments.
     */
    @GET("students/{studentId}/batches/{batchCode}/details")
    fun getStudentBatchDetails(
        @Header("x-access-token") token: String,
        @Path("studentId") studentId: Int,
        @Path("batchCode") batchCode: String
    ): Observable<StudentDetailsModel>

    /**
     * Confirms an email OTP.
     */
    @POST("v3/users/verifyemail/update")
    fun verifyEmailOtp(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<VerifyOtpEmailResponseModel>

    /**
     * The email goes into the path and is encoded, so "@" and "/" do not form new segments.
     */
    @GET("v3/users/verify/{emailID}")
    fun verifyEmail(
        @Header("x-access-token") token: String,
        @Path("emailID") emailId: String
    ): Observable<VerifyEmailResponseModel>

    /**
     * Reads the bottom tabs.
     */
    @GET("/v2/org/home/tabs")
    fun getHomeTabs(
        @Header("x-access-token") token: String
    ): Observable<BottomTabsResponse>

    /**
     * Pages credits.
     */
    @GET("credits")
    fun getCredits(
        @Header("x-access-token") token: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<CreditsModel>

    /**
     * Root-absolute path, unlike the relative getCredits.
     */
    @GET("/credits/info")
    fun getCreditInfo(
        @Header("x-access-token") token: String
    ): Observable<CreditInfoModel>

    /**
     * Pages the changemakers list.
     */
    @GET("v2/changemakers")
    fun getChangemakers(
        @Header("x-access-token") token: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<CounsellingModel>

    /**
     * Reads poster categories.
     */
    @GET("v3/posterTemplateCategories")
    fun getPosterTemplateCategories(
        @Header("x-access-token") token: String
    ): Observable<PosterFilterTagsResponseModel>

    /**
     * categoryId is required.
     */
    @GET("v3/marketingCollateral")
    fun getPosters(
        @Header("x-access-token") token: String,
        @Query("categoryId") categoryId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<PostersModel>

    /**
     * templateId goes in the path. courseId and batchId are String queries that are always sent.
     */
    @GET("v3/marketingVideoCollateral/template/{templateId}")
    fun getVideoTemplateForm(
        @Header("x-access-token") token: String,
        @Path("templateId") templateId: String,
        @Query("courseId") courseId: String,
        @Query("batchId") batchId: String
    ): Observable<GrowVideoTemplateFormModel>

    /**
     * Pages the caller's videos.
     */
    @GET("v3/marketingVideoCollateral/video/list")
    fun getMyVideoTemplates(
        @Header("x-access-token") token: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<MyVideosTemplatesModel>

    /**
     * Creates a video from a template.
     */
    @POST("v3/marketingVideoCollateral/video/create")
    fun createVideoTemplate(
        @Header("x-access-token") token: String,
        @Body request: JsonObject
    ): Observable<CreateVideoTemplateResponseModel>

    /**
     * The String id goes into the path.
     */
    @DELETE("v3/marketingVideoCollateral/video/delete/{videoId}")
    fun deleteVideoTemplate(
        @Header("x-access-token") token: String,
        @Path("videoId") videoId: String
    ): Observable<BaseResponseModel>

}
