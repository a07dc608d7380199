/*
 * Presenter behind a course overview screen: it loads the course overview, live sessions, upcoming
 * live classes and coupon data through DataManager, and sends library, course status, coupon
 * redeem and reverse, content view and download requests. Almost every call follows one path:
 * build a JSON body, subscribe on the io scheduler, observe on the ui scheduler, return early if
 * the view has gone, then hand the result to the view. Overview, library and live session failures
 * instead go to handleError with a Bundle and an action key, which onRetry later reads to replay
 * the same call. The paging fields are shared by the upcoming live class list and the coupon list.
 * liveClassType must be set through setLiveClassType before deleteLiveClass reads it. The coupon
 * calls send one of the query strings below as "query", plus a "variables" object that always
 * carries the access token.
 */
package app.ui.videostore.courseoverview.presenter

import android.os.Build
import android.os.Bundle
import app.data.DataManager
import app.data.local.download.DownloadItem
import app.ui.common.util.ViewUtils
import app.utils.AppEnums
import app.utils.DurationUtils
import app.utils.rx.SchedulerProvider
import co.classplus.app.ClassplusApplication
import co.classplus.app.R
import co.classplus.app.data.model.base.BaseResponseModel
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.course.CourseListModel
import co.classplus.app.data.model.videostore.overview.CourseCouponApplyModel
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingListResponseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * V is bound to CourseOverviewView so every getView() call can reach the screen callbacks. The
 * injected DataManager, scheduler provider and CompositeDisposable are handed to BasePresenter,
 * and each subscription here is added to that disposable.
 */
class CourseOverviewPresenter<V : CourseOverviewView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    CourseOverviewContract<V> {

    /**
     * Keys for the retry Bundle and the action names that handleError passes back to onRetry. The
     * overview flag key "PARAM_TO_STORE_EVENT" is written and read as a literal instead.
     */
    companion object Defaults {
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_SESSION_ID = "PARAM_SESSION_ID"
        private const val PARAM_SESSION_SCD = "PARAM_SESSION_SCD"

        private const val API_ADD_COURSE_TO_LIBRARY = "API_ADD_COURSE_TO_LIBRARY"
        private const val API_GET_OVERVIEW = "API_GET_OVERVIEW"
        private const val GET_AGORA_SESSION = "GET_AGORA_SESSION"
    }

    /**
     * Tutor coupon list request, sent by buildCouponListRequest when isTutor() holds. It asks for
     * region, language, this course's price, a one-item coupon probe aliased hashCoupons and one
     * page of coupons limited by $limit and $offset. The script between mapper<safejs- and -js>
     * reshapes the response through courseOverview. It reads totalCount from a key built from the
     * tutor id, and hashCoupon is true when the probe returned at least one coupon.
     */
    @JvmField
    var couponsQuery = "query (\$token: String!, \$limit: Int, \$offset: Int ,\$courseId:String!) {\n" +
            " withAuth(token:\$token) {\n" +
            "user {\n   region\n   language\n  coursePrice(courseIds : [\$courseId], primaryCourseId:\"\", isBundlingCourse: false){\n   name\n   id\n   ifFeeHandledByTutor\n   handlingFactor\n   redeemableAmount\n   discount\n   price\n   taxGSTValue\n   igst\n   isTaxEnabled\n  }\n  tutor {\n   id\n   hashCoupons : coupons(limit:1, offset:0){\n    id \n" +
            "   }\n   coupons(limit:\$limit, offset:\$offset, courseIds:[\$courseId]) {\n     id\n     code\n     name\n     amount\n     discountType\n     couponType\n     maxAmount\n     totalLimit\n     userLimit\n     startDateTime\n     endDateTime\n     courseIds\n     isApplicableToAllCourses\n" +
            "      totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)\n      redeemCount(notInState: REVERSED,isTotalCount: false)\n}}}}}\nmapper<safejs-" +
            "  \nif (data) {\nconst hashCoupon = data.withAuth.user.tutor.hashCoupons.length > 0;\n" +
            "const totalCount = data[\"tutor_\"+data.withAuth.user.tutor.id+\"_coupons_total\"]\n" +
            "data = courseOverview(data.withAuth.user.tutor.coupons, data.withAuth.user.coursePrice, totalCount, false, hashCoupon,\"primaryCourseId\", 0, data.withAuth.user.region, data.withAuth.user.language);\n" +
            "if (data) {\n" +
            "data.totalCount = totalCount; }}\n-js>\n"

    /**
     * Student coupon list request, used when isStudent() holds. Besides a page of coupons, it
     * fetches inVisibleCouponCount and the CLAIMED redeems for the course. The mapper passes the
     * first redeem's coupon and id to couponApplyAndRemove, or null for both when there is no
     * redeem. It then attaches totalCount and inVisibleCouponCount to the result.
     */
    @JvmField
    var studentCouponsQuery = "query (\$token: String!, \$limit: Int, \$offset: Int ,\$courseId:String) {\n" +
            " withAuth(token:\$token) {\n" +
            "user {\n   region\n   language\n  id\n  student {\n   id\n   inVisibleCouponCount(courseId: \$courseId)\n" +
            "   coupons(limit:\$limit, offset:\$offset, courseIds:[\$courseId]) {\n     id\n     code\n     name\n     amount\n" +
            "     discountType\n     couponType\n     maxAmount\n     totalLimit\n     startDateTime\n     endDateTime\n     courseIds\n     isApplicableToAllCourses\n" +
            "}}\n  redeems(courseIds:[\$courseId], state: CLAIMED){ \n" +
            "   id\n   coupon{\n     id\n     code\n     name\n     amount\n     discountType\n" +
            "     couponType\n     maxAmount\n     totalLimit\n     startDateTime\n     endDateTime\n     courseIds\n     " +
            "isApplicableToAllCourses\n    }\n}}}}\nmapper<safejs-  \nconst inVisibleCouponCount = data.withAuth.user.student.inVisibleCouponCount;\n" +
            "const redeems = data.withAuth.user.redeems &&  data.withAuth.user.redeems.length ? data.withAuth.user.redeems[0] : {coupon: null, id: null};\n" +
            "const totalCount = data[\"student_\"+data.withAuth.user.student.id+\"_coupons_total\"];\n" +
            "data = couponApplyAndRemove(data.withAuth.user.student.coupons, redeems.coupon, redeems.id, totalCount, data.withAuth.user.region, 0, data.withAuth.user.language);\n" +
            "if (data) {\n" +
            "data.totalCount = totalCount;data.inVisibleCouponCount = inVisibleCouponCount; }\n-js>\n"

    /**
     * Price and applied-coupon request, sent by buildCoursePriceRequest for fetchCourseCoupons.
     * The mapper wraps the first claimed redeem's coupon in a one-element array, or passes null
     * when there are no redeems. When a redeem id exists, it copies that id onto both data.label
     * and the first coupon entry, so the view can later reverse that redemption.
     */
    @JvmField
    var redeemedCouponQuery = "query (\$token: String!, \$courseId:String!, \$primaryCourseId: String, \$isBundlingCourse: Boolean) {\n" +
            " withAuth(token:\$token) {\n" +
            "user {\n   region\n   language\n  coursePrice(courseIds: [\$courseId], primaryCourseId: \$primaryCourseId, isBundlingCourse: \$isBundlingCourse){\n   id\n   handlingFactor\n   ifFeeHandledByTutor\n   redeemableAmount\n   discount\n   price\n   name\n   taxGSTValue\n   igst\n   isTaxEnabled\n  }\n" +
            "  student{\n     hashCoupons : coupons(limit:1,offset: 0){\n       id\n " +
            "     }\n      inVisibleCouponCount(courseId: \$courseId)\n   }\n" +
            "  redeems(courseIds: [\$courseId], state: CLAIMED){ \n" +
            "    id\n   coupon{\n     id\n     code\n     name\n     amount\n     discountType\n" +
            "     couponType\n     maxAmount\n     totalLimit\n     userLimit\n     startDateTime\n     endDateTime\n     courseIds\n      " +
            "totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)\n      redeemCount(notInState: REVERSED,isTotalCount: false)\n     " +
            "isApplicableToAllCourses\n    }\n   }\n }}}\nmapper<safejs-  \n" +
            "const hashCoupon = data.withAuth.user.student.hashCoupons.length > 0;\n" +
            "const inVisibleCouponCount = data.withAuth.user.student.inVisibleCouponCount;\n" +
            "const coupon = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? [data.withAuth.user.redeems[0].coupon] : null;\n" +
            "const redeemId = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? data.withAuth.user.redeems[0].id : null;\n" +
            "data = courseOverview(coupon, data.withAuth.user.coursePrice, 0, true, hashCoupon, null, inVisibleCouponCount, data.withAuth.user.region, data.withAuth.user.language);\n" +
            "if (redeemId) {\n" +
            "data.label.redeemId = redeemId ;\n" +
            "data.coupons[0].coupon.redeemId = redeemId }\n-js>\n"

    /**
     * Redeems $code for one course and passes $redeemId as redemptionId; isBundlingCourse is fixed
     * to false. The mapper yields the redeem object with its id, or null when the coupon field
     * comes back empty. applyCoupon reads that id.
     */
    @JvmField
    var redeemMutation = "mutation(\$token: String!,\$code: String!, \$courseId: String, \$redeemId: String){\n" +
            "  mutationWithAuth(token:\$token){\n" +
            "    update{\n" +
            "      coupon(code:\$code){\n" +
            "        redeem(courseIds:[\$courseId],redemptionId: \$redeemId, isBundlingCourse: false){\n" +
            "        id\n      }\n    }\n  }\n}}\nmapper<safejs-" +
            "\ndata = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.redeem : null  ;\n-js>"

    /**
     * Reverses the redemption given by $redemptionId for $code, with a fixed reason text. The
     * mapper returns the reversed redemption's id and state, or null when there is no coupon.
     */
    @JvmField
    var reverseMutation = "mutation(\$token: String!,\$code: String!,\$redemptionId: String){\n" +
            "  mutationWithAuth(token:\$token){\n" +
            "    update {\n" +
            "      coupon(code:\$code){\n" +
            "        reverse(reason: \"Reverse by Android user\", redemptionId :\$redemptionId) {\n" +
            "        id\n" +
            "        state\n      }\n    }\n  }\n}}\nmapper<safejs-" +
            "\ndata = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.reverse : null  ;\n-js>"

    /**
     * Student request for the coupons and the best coupon across a list of course ids. The mapper
     * returns {data:null} if any link from data down to optimumCoupon is missing. Otherwise it
     * lifts optimumCoupon to the top level and deletes withAuth, so the parsed model sees only the
     * optimum coupon.
     */
    @JvmField
    var optimumCouponQuery = "query (\$token: String!, \$courseIds: [String]!) {\n" +
            "  withAuth(token: \$token) {\n" +
            "    user {\n" +
            "      id\n" +
            "      student {\n" +
            "        id\n" +
            "        coupons(courseIds: \$courseIds) {\n" +
            "          name\n" +
            "          code\n" +
            "        }\n" +
            "        optimumCoupon(courseIds: \$courseIds) {\n" +
            "          coupon {\n" +
            "            code\n" +
            "            name\n" +
            "          }\n" +
            "          maxDiscount\n" +
            "          hasCoupon\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-" +
            "\nif(!(data && data.withAuth && data.withAuth.user && data.withAuth.user.student\n" +
            "&& data.withAuth.user.student.optimumCoupon)){\n  return {data:null};\n}\n" +
            "data.optimumCoupon = data.withAuth.user.student.optimumCoupon;\n" +
            "delete data.withAuth\n" +
            "-js>"

    /**
     * Stays -1 until setLiveClassType is called. deleteLiveClass compares it with the AGORA type
     * to pick an endpoint, and otherwise sends it as the isAgora value.
     */
    @JvmField
    var liveClassType: Int = -1

    /**
     * Offset of the next page to request. It is advanced by pageSize only after a full page
     * arrives. The same counter serves both the upcoming live class list and the coupon list.
     */
    @JvmField
    var pageOffset = 0
    /**
     * Used both as the request limit and as the end-of-list test: a page with fewer than 20 items
     * means there is no next page.
     */
    @JvmField
    var pageSize = 20
    /**
     * Set to true when a paged request starts. Nothing in this class clears it; setLoading is the
     * public way to do so.
     */
    @JvmField
    var loading = false
    /**
     * Starts true, so the first page is always requested.
     */
    @JvmField
    var nextPageAvailable = true

    /**
     * Rewinds to the first page and assumes more pages exist, so the next request goes out with
     * offset 0.
     */
    fun resetPagination() {
        pageOffset = 0
        setHasNextPage(true)
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun hasNextPage(): Boolean {
        return nextPageAvailable
    }

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setHasNextPage(hasNext: Boolean) {
        nextPageAvailable = hasNext
    }

    /**
     * Shows progress, then requests the overview with the access token, course id, loadFromApi
     * flag and optional coupon id. On success it hides progress and passes the view both the
     * unwrapped overview and the DataManager's overviewStates.
     */
    override fun loadCourseOverview(courseId: Int, loadFromApi: Boolean, couponId: Int?) {
        if (!isViewAttached()) return
        getView().showProgress()
        getCompositeDisposable().add(getDataManager().getCourseOverview(getDataManager().accessToken(), courseId, loadFromApi, couponId)
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe({ overviewModel: GetOverviewModel ->
                if (!isViewAttached()) return@subscribe
                getView().hideProgress()
                // overviewStates is read when the response arrives, not when the call starts, so
                // it reflects any state changed in between.
                val states = getDataManager().overviewStates
                getView().showOverview(overviewModel.getOverviewModel(), states)
            }, { throwable ->
                if (!isViewAttached()) return@subscribe
                getView().hideProgress()
                // A throwable that is not a RetrofitException becomes null here, and handleError
                // then receives a null error.
                val error: RetrofitException? = throwable as? RetrofitException
                // Status 406 is shown as a restriction message and no retry Bundle is built for
                // it. Every other failure goes through handleError and can be retried.
                if (error != null && error.statusCode() == 406) {
                    getView().showRestrictedMessage(error.errorMessage())
                } else {
                    // The course id and loadFromApi are stored so onRetry can repeat this load.
                    val bundle = Bundle()
                    bundle.putInt(PARAM_COURSE_ID, courseId)
                    bundle.putBoolean("PARAM_TO_STORE_EVENT", loadFromApi)
                    handleError(error, bundle, API_GET_OVERVIEW)
                }
            })
        )
    }

    /**
     * Posts the course id with status YES. The response body is ignored, and success only notifies
     * the view. No progress is shown here, but hideProgress is still called on failure. The course
     * id is kept in the Bundle so onRetry can repeat the request.
     */
    override fun addCourseToLibrary(courseId: Int) {
        getCompositeDisposable().add(
            getDataManager().addToLibrary(getDataManager().accessToken(), buildAddToLibraryRequest(courseId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ baseResponseModel: BaseResponseModel? ->
                    if (!isViewAttached()) return@subscribe
                    getView().onCourseAddedToLibrary()
                }, { throwable ->
                    if (!isViewAttached()) return@subscribe
                    getView().hideProgress()
                    val bundle = Bundle()
                    bundle.putInt(PARAM_COURSE_ID, courseId)
                    handleError(throwable as? RetrofitException, bundle, API_ADD_COURSE_TO_LIBRARY)
                })
        )
    }

    /**
     * The endpoint depends on the role: students call getAgoraSession, everyone else calls
     * getLiveSession. Both send the same liveSessionId body and handle results the same way. The
     * scd flag is not sent to the server; it is passed through to showLiveSession and stored for
     * retry.
     */
    fun fetchAgoraSession(sessionId: Int, scd: Boolean) {
        if (isStudent()) {
            getCompositeDisposable().add(
                getDataManager().getAgoraSession(getDataManager().accessToken(), buildLiveSessionRequest(sessionId))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe({ response ->
                        if (!isViewAttached()) return@subscribe
                        // A response whose data is null shows nothing, and no error is raised.
                        response.getData()?.let { session -> getView().showLiveSession(session, scd) }
                    }, { throwable ->
                        if (!isViewAttached()) return@subscribe
                        val error: RetrofitException? = throwable as? RetrofitException
                        // As with the overview, 406 shows the restriction text. Other errors are
                        // queued for retry under GET_AGORA_SESSION, so a retry re-enters
                        // fetchAgoraSession and picks the branch by role again.
                        if (error != null && error.statusCode() == 406) {
                            getView().showRestrictedMessage(error.errorMessage())
                        } else {
                            val bundle = Bundle()
                            bundle.putInt(PARAM_SESSION_ID, sessionId)
                            bundle.putBoolean(PARAM_SESSION_SCD, scd)
                            handleError(error, bundle, GET_AGORA_SESSION)
                        }
                    })
            )
        } else {
            // Non-student path. Its error handling uses the same retry action and keys as the
            // student path.
            getCompositeDisposable().add(
                getDataManager().getLiveSession(getDataManager().accessToken(), buildLiveSessionRequest(sessionId))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe({ response ->
                        if (!isViewAttached()) return@subscribe
                        response.getData()?.let { session -> getView().showLiveSession(session, scd) }
                    }, { throwable ->
                        if (!isViewAttached()) return@subscribe
                        val error: RetrofitException? = throwable as? RetrofitException
                        if (error != null && error.statusCode() == 406) {
                            getView().showRestrictedMessage(error.errorMessage())
                        } else {
                            val bundle = Bundle()
                            bundle.putInt(PARAM_SESSION_ID, sessionId)
                            bundle.putBoolean(PARAM_SESSION_SCD, scd)
                            handleError(error, bundle, GET_AGORA_SESSION)
                        }
                    })
            )
        }
    }

    /**
     * Converts the content to a DownloadItem and hands it to DataManager. No network call is made
     * here.
     */
    override fun enqueueDownload(
        contentBaseModel: ContentBaseModel,
        courseId: Int,
        folderId: String?
    ) {
        getDataManager().addDownload(
            contentBaseModel.toDownloadItem(courseId, folderId)
        )
    }

    /**
     * Builds the queued item from the content. The type starts as VIDEO, and status falls back to
     * -1 when the content status is null.
     */
    fun ContentBaseModel.toDownloadItem(
        courseId: Int,
        folderId: String?
    ): DownloadItem {
        return DownloadItem(
            this.id.toString(),
            this.name,
            this.description,
            this.status ?: -1,
            AppEnums.ContentType.VIDEO.value.toString(),
            this.url,
            courseId,
            this.vidKey,
            try {
                // If the duration string cannot be parsed, any exception falls back to the stored
                // millisecond value.
                DurationUtils.toMillis(this.duration)
            } catch (e: Exception) {
                this.durationInMiliSecond
            },
            this.courseName,
            this.expiryDate,
            0,
            0L
        ).also {
            it.host = this.host
            it.lastSeek = this.lastSeek
            // A missing available video count is stored as -1.
            it.videoCountAvailable = this.videoCountAvailable ?: -1
            it.videoDurationAvailable = this.videoDurationAvailable
            it.videoMaxDuration = this.videoMaxDuration
            it.videoMaxCount = this.videoMaxCount
            // Each flag is 0 only when its limit equals -1. For example, videoMaxCount 5 gives
            // videoMaxCountFlag 1, and videoMaxDuration -1L gives videoMaxDurationFlag 0.
            it.videoMaxCountFlag = if (this.videoMaxCount == -1) 0 else 1
            it.videoMaxDurationFlag = if (this.videoMaxDuration == -1L) 0 else 1
            it.securedDownloads = this.securedDownloads
            // Progress, size, URLs, file name and local paths are set to -1 or the string "-1",
            // since nothing has been downloaded when the item is created.
            it.progress = -1
            it.fileSize = -1
            it.downloadUrl = "-1"
            it.fileName = "-1"
            it.localPath = "-1"
            it.localUrl = "-1"
            // A non-null folderId turns the item into a DOCUMENT, overriding the VIDEO type passed
            // to the constructor, and carries over the outside-app PDF download flag.
            if (folderId != null) {
                it.folderId = folderId
                it.contentType = AppEnums.ContentType.DOCUMENT.value.toString()
                it.allowOutSideAppPdfDownload = this.isAllowOutSideAppPdfDownload
            }
        }
    }

    /**
     * Looks up the item's index by video id through DataManager.
     */
    override fun getItemIndex(videoId: String): Int {
        return getDataManager().getIndex(videoId)
    }

    /**
     * Removes the item with this video id through DataManager.
     */
    override fun removeItem(videoId: String) {
        getDataManager().removeItem(videoId)
    }

    /**
     * Loads a course list from the given resource URL and returns courseId with it, so the view
     * knows which entry the list belongs to. Failures are dropped silently.
     */
    override fun fetchCourseListByUrl(courseId: Int, resourceUrl: String) {
        getCompositeDisposable().add(
            getDataManager().getCourseListByUrl(getDataManager().accessToken(), resourceUrl)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ courseListModel: CourseListModel ->
                    if (!isViewAttached()) return@subscribe
                    getView().showCourseList(courseId, courseListModel.getCourseList())
                }, { throwable: Throwable? ->
                    if (!isViewAttached()) return@subscribe
                })
        )
    }

    /**
     * Must be called before deleteLiveClass, which reads this value.
     */
    override fun setLiveClassType(type: Int) {
        liveClassType = type
    }

    /**
     * Example: while liveClassType is still -1, the else branch runs and deleteLiveClass sends
     * isAgora -1. With the AGORA type, only the token and id are sent. On success the view is told
     * the class was deleted, and the server message is toasted only when it is a valid string. On
     * failure the error text is toasted, which is null for non-Retrofit errors.
     */
    override fun deleteLiveClass(id: Int) {
        getView().showProgress()

        val observable =
            if (liveClassType == AppEnums.LiveClassType.AGORA.liveClassType) {
                getDataManager().deleteAgoraSession(
                    getDataManager().accessToken(), id
                )
            } else {
                getDataManager().deleteLiveSession(
                    getDataManager().accessToken(), id, buildAgoraParams(liveClassType)
                )
            }

        getCompositeDisposable().add(
            observable
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ response ->
                    if (!isViewAttached()) return@subscribe
                    getView().hideProgress()
                    getView().onClassDeleted()
                    if (ViewUtils.isValidString(response.getMessage())) {
                        getView().showToast(response.getMessage())
                    }
                }, { throwable ->
                    if (!isViewAttached()) return@subscribe
                    getView().hideProgress()
                    getView().showToast((throwable as? RetrofitException)?.errorMessage())
                })
        )
    }

    /**
     * Sends the course id and new status. On success it toasts the server message, and updates the
     * like state only when the response carries a status. Errors are ignored.
     */
    override fun updateCourseStatus(courseId: Int, status: Int) {
        if (!isViewAttached()) return
        getCompositeDisposable().add(
            getDataManager().updateCourseStatus(
                getDataManager().accessToken(), buildStatusParams(courseId, status)
            ).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe({ response ->
                if (!isViewAttached()) return@subscribe
                getView().showToast(response.getMessage())
                response.getData()?.getStatus()?.let { getView().updateLikeStatus(it) }
            }, { throwable: Throwable? ->
                if (!isViewAttached()) return@subscribe
            })
        )
    }


    /**
     * Loads one page of upcoming live classes. When loadMore is true, resetPagination runs before
     * the request, so that call asks for offset 0. ViewUtils.toBoolean turns the nullable bundling
     * flag into the value sent.
     */
    override fun fetchUpcomingLiveClasses(loadMore: Boolean, courseId: Int, isBundling: Boolean?) {
        if (!isViewAttached()) return
        setLoading(true)
        if (loadMore) resetPagination()
        getCompositeDisposable().add(
            getDataManager().getUpcomingLiveClasses(
                getDataManager().accessToken(),
                courseId,
                ViewUtils.toBoolean(isBundling),
                pageSize,
                pageOffset
            )
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ responseModel: UpcomingListResponseModel? ->
                    if (!isViewAttached()) return@subscribe
                    // Paging trace with pageSize 20: offset 0 returns 20 items, so hasNext stays
                    // true and the offset becomes 20. The next call returns 7 items, so hasNext
                    // turns false and the offset stays 20. A null list changes nothing and shows
                    // nothing.
                    responseModel?.getUpcomingDataModel()?.getUpcomingLiveModelList()?.let {
                        if (it.size < pageSize) {
                            setHasNextPage(false)
                        } else {
                            setHasNextPage(true)
                            pageOffset += pageSize
                        }
                        getView().showUpcomingLiveClasses(loadMore, it)
                    }
                }, { throwable: Throwable? ->
                    if (!isViewAttached()) return@subscribe
                    val error: RetrofitException? = throwable as? RetrofitException
                    // Shows the Retrofit error text, or an empty string when there is none.
                    getView().showMessage(error?.errorMessage().orEmpty())
                })
        )
    }

    /**
     * Fire-and-forget view record: it sends the course, the content, its type and the device model
     * from Build.MODEL. Both the result and any error are ignored.
     */
    override fun recordContentView(courseId: Int, contentId: Int, contentType: Int) {
        getCompositeDisposable().add(
            getDataManager().recordView(
                getDataManager().accessToken(), JsonObject().apply {
                    addProperty("courseId", courseId)
                    addProperty("contentId", contentId)
                    addProperty("deviceName", Build.MODEL)
                    addProperty("contentType", contentType)
                }
            ).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe({ }, { })
        )
    }

    /**
     * Replays a failed call using the keys that its error path stored. The Bundle must be non-null
     * for the three known actions because of the !!. A missing int key reads as 0, and a missing
     * flag reads as false. Unknown actions do nothing.
     */
    override fun onRetry(bundle: Bundle?, action: String?) {
        when (action) {
            GET_AGORA_SESSION -> fetchAgoraSession(
                bundle!!.getInt(PARAM_SESSION_ID),
                bundle.getBoolean(PARAM_SESSION_SCD)
            )
            API_GET_OVERVIEW -> loadCourseOverview(
                bundle!!.getInt(PARAM_COURSE_ID),
                bundle.getBoolean("PARAM_TO_STORE_EVENT", false)
            )
            API_ADD_COURSE_TO_LIBRARY -> addCourseToLibrary(bundle!!.getInt(PARAM_COURSE_ID))
            else -> {
            }
        }
    }

    /**
     * Body for addToLibrary: the course id plus the YES status value.
     */
    fun buildAddToLibraryRequest(courseId: Int): JsonObject {
        return JsonObject().apply {
            addProperty("courseId", courseId)
            addProperty("status", AppEnums.Status.YES.value)
        }
    }

    /**
     * Body shared by both live session fetches.
     */
    fun buildLiveSessionRequest(liveSessionId: Int): JsonObject {
        return JsonObject().apply {
            addProperty("liveSessionId", liveSessionId)
        }
    }

    /**
     * Extra parameter for the non-AGORA delete path; deleteLiveClass passes liveClassType as the
     * value.
     */
    fun buildAgoraParams(isAgora: Int?) = JsonObject().apply {
        addProperty("isAgora", isAgora)
    }

    /**
     * Body for updateCourseStatus.
     */
    fun buildStatusParams(courseId: Int, status: Int) = JsonObject().apply {
        addProperty("courseId", courseId)
        addProperty("status", status)
    }

    /**
     * Tutors get couponsQuery and students get studentCouponsQuery. If neither role applies, no
     * "query" property is added, but the variables are still added.
     */
    fun buildCouponListRequest(courseId: Int): JsonObject {

        return JsonObject().apply {
            if (isTutor()) {
                addProperty("query", couponsQuery)
            } else if (isStudent()) {
                addProperty("query", studentCouponsQuery)
            }
            add(
                "variables", buildCouponListVariables(courseId)
            )
        }
    }

    /**
     * Wraps redeemMutation with its variables; redeemId may be null or blank.
     */
    fun buildRedeemRequest(
        courseId: Int,
        code: String,
        redeemId: String?
    ): JsonObject {

        return JsonObject().apply {
            addProperty(
                "query", redeemMutation
            )
            add(
                "variables", buildRedeemVariables(courseId, code, redeemId)
            )
        }
    }
    /**
     * The query is attached only for students. Other roles send only the variables.
     */
    fun buildOptimumCouponRequest(courseId: Int): JsonObject {
        return JsonObject().apply {
            if (isStudent()) {
                addProperty("query", optimumCouponQuery)
            }
            add(
                "variables", buildCourseIdsVariables(courseId)
            )
        }
    }

    /**
     * Note the argument order (redemptionId, code), which reverseCoupon follows.
     */
    fun buildReverseRequest(
        redemptionId: String,
        code: String
    ): JsonObject {

        return JsonObject().apply {
            addProperty(
                "query", reverseMutation
            )
            add(
                "variables", buildReverseVariables(redemptionId, code)
            )
        }
    }

    /**
     * Uses redeemedCouponQuery. Its variables set the same course as both courseId and
     * primaryCourseId, with bundling off.
     */
    fun buildCoursePriceRequest(
        courseId: Int
    ): JsonObject {

        return JsonObject().apply {
            addProperty("query", redeemedCouponQuery)
            add("variables", buildCoursePriceVariables(courseId))
        }
    }

    /**
     * courseIds is sent as an array of strings: course 42 becomes ["42"], which matches the
     * [String]! variable type.
     */
    fun buildCourseIdsVariables(courseId: Int) = JsonObject().apply {
        addProperty("token", getDataManager().accessToken())
        add("courseIds", JsonArray().apply { add(courseId.toString()) })
    }

    fun buildReverseVariables(redemptionId: String, code: String) = JsonObject().apply {
        addProperty("token", getDataManager().accessToken())
        addProperty("redemptionId", redemptionId)
        addProperty("code", code)
    }

    /**
     * The course id is sent as a string to match the String variable.
     */
    fun buildRedeemVariables(courseId: Int, code: String, redeemId: String?) = JsonObject().apply {
        addProperty("token", getDataManager().accessToken())
        addProperty("courseId", courseId.toString())
        addProperty("code", code)
        // A null or blank redeemId such as "  " is left out entirely, so the mutation runs without
        // a redemption id.
        redeemId?.let {
            if (!redeemId.trim().isBlank()) {
                addProperty("redeemId", redeemId)
            }
        }
    }
    fun buildCoursePriceVariables(courseId: Int) = JsonObject().apply {
        addProperty("token", getDataManager().accessToken())
        addProperty("courseId", courseId.toString())
        addProperty("primaryCourseId", courseId.toString())
        addProperty("isBundlingCourse", false)
    }

    /**
     * pageSize and pageOffset are read when the body is built. fetchCouponList calls
     * resetPagination before building, so a reset always shows up as offset 0.
     */
    fun buildCouponListVariables(courseId: Int) = JsonObject().apply {
        addProperty("token", getDataManager().accessToken())
        addProperty("limit", pageSize)
        addProperty("offset", pageOffset)
        addProperty("courseId", courseId.toString())
    }

    /**
     * Shows progress and sends the redeem mutation. A non-null errors list takes priority: its
     * first message is toasted and the applied callback is skipped. Otherwise the view gets the
     * code and the new redemption id.
     */
    override fun applyCoupon(code: String, courseId: Int, redeemId: String?) {
        if (!isViewAttached()) return
        getView().showProgress()
        getCompositeDisposable().add(
            getDataManager().mutateCoupon(buildRedeemRequest(courseId, code, redeemId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ redeemResponse: CourseCouponApplyModel? ->
                    if (!isViewAttached()) return@subscribe
                    getView().hideProgress()
                    val errors = redeemResponse?.getErrors()
                    errors?.let {
                        getView().showToast(it[0].message())
                    } ?: getView().showCouponApplied(code, redeemResponse?.getData()?.getId())
                }, { throwable: Throwable? ->
                    if (!isViewAttached()) return@subscribe
                    getView().hideProgress()
                    // Network failures toast the Retrofit message, which is null for other
                    // throwables.
                    getView().showToast((throwable as? RetrofitException)?.errorMessage())
                })
        )
    }


    /**
     * Same flow as applyCoupon, but it reverses an existing redemption and reports through
     * showCouponRedeemed.
     */
    override fun reverseCoupon(code: String, redemptionId: String) {
        if (!isViewAttached()) return
        getView().showProgress()
        getCompositeDisposable().add(
            getDataManager().mutateCoupon(buildReverseRequest(redemptionId, code))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ redeemResponse: CourseCouponApplyModel? ->
                    if (!isViewAttached()) return@subscribe
                    getView().hideProgress()
                    val errors = redeemResponse?.getErrors()
                    errors?.let {
                        getView().showToast(it[0].message())
                    } ?: getView().showCouponRedeemed(code, redeemResponse?.getData()?.getId())
                }, { throwable: Throwable? ->
                    if (!isViewAttached()) return@subscribe
                    getView().hideProgress()
                    getView().showToast((throwable as? RetrofitException)?.errorMessage())
                })
        )
    }

    /**
     * Fetches a page of coupons with the role-specific query. It shares the paging fields and the
     * loadMore reset rule with fetchUpcomingLiveClasses.
     */
    override fun fetchCouponList(loadMore: Boolean, courseId: Int) {
        if (!isViewAttached()) return
        setLoading(true)
        if (loadMore) resetPagination()
        getCompositeDisposable().add(
            getDataManager().queryCoupons(buildCouponListRequest(courseId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ couponResponse: CourseCouponsModel? ->
                    if (!isViewAttached()) return@subscribe
                    val errors = couponResponse?.getErrors()
                    errors?.let {
                        // When the first error message is null or the text "null", return@let
                        // still yields Unit, so the elvis branch does not run: nothing is toasted
                        // and no coupon details are shown.
                        if ((it[0].message() ?: "null").equals("null", ignoreCase = true)) return@let
                        getView().showToast(it[0].message())
                    } ?: run {
                        // Paging advances only when the coupon list is present. showCouponDetails
                        // then receives the whole response either way, including one with a null
                        // list.
                        couponResponse?.getData()?.getCouponsList()?.let {
                            if (it.size < pageSize) {
                                setHasNextPage(false)
                            } else {
                                setHasNextPage(true)
                                pageOffset += pageSize
                            }
                        }
                        getView().showCouponDetails(loadMore, couponResponse)
                    }
                }, { throwable: Throwable? ->
                    if (!isViewAttached()) return@subscribe
                    // Every failure shows the same generic string from the application context,
                    // whatever the cause.
                    getView().showMessage(ClassplusApplication.context.getString(R.string.something_went_wrong))
                })
        )
    }

    /**
     * Passes the parsed optimum coupon response, possibly null, straight to the view. Errors are
     * ignored.
     */
    override fun fetchMaxDiscountCoupon(courseId: Int) {
        if (!isViewAttached()) return
        getCompositeDisposable().add(
            getDataManager().getMaxDiscountCoupon(buildOptimumCouponRequest(courseId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ couponResponse: CourseMaxDiscountCouponModel? ->
                    getView().showMaxDiscount(couponResponse)
                }, { throwable: Throwable? ->
                })
        )
    }

    /**
     * Uses the price and applied-coupon query. It follows the same rule as fetchCouponList for
     * null or "null" error messages. On success the whole response goes to showCouponList, and
     * failures toast the Retrofit message.
     */
    override fun fetchCourseCoupons(courseId: Int) {
        if (!isViewAttached()) return
        getCompositeDisposable().add(
            getDataManager().queryCoupons(buildCoursePriceRequest(courseId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ couponResponse: CourseCouponsModel? ->
                    if (!isViewAttached()) return@subscribe
                    val errors = couponResponse?.getErrors()
                    errors?.let {
                        if ((it[0].message() ?: "null").equals("null", ignoreCase = true)) return@let
                        getView().showToast(it[0].message())
                    } ?: getView().showCouponList(couponResponse)
                }, { throwable: Throwable? ->
                    if (!isViewAttached()) return@subscribe
                    val error: RetrofitException? = throwable as? RetrofitException
                    getView().showToast(error?.errorMessage())
                })
        )
    }
}
