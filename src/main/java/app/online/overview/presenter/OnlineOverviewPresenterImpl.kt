/*
 * Presenter logic for an online course overview screen. It sends course actions (active
 * installment, publish status, featuring, deletion, shared permissions, batch tab settings) and
 * checkout requests (cart, gateways, order summary, order, cart subscription) to DataManager with
 * the stored access token, as Gson bodies made by the builder functions below. Each request
 * subscribes on the io scheduler, delivers results on the ui scheduler and is added to the shared
 * compositeDisposable. Every result and error callback returns early when the view is detached.
 * Several error paths hand handleError a Bundle and a tag string, and retryFailedRequest reads the
 * same tag and keys to replay the call, so the keys written and read must stay in step.
 */
package app.online.overview.presenter

import android.os.Bundle
import app.data.DataManager
import app.ui.common.util.ViewUtils
import app.utils.rx.SchedulerProvider
import co.classplus.app.R
import co.classplus.app.data.model.base.BaseResponseModel
import co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings
import co.classplus.app.data.model.bundlerecommendation.CartResponseModel
import co.classplus.app.data.model.bundlerecommendation.GatewaysPayloadResponse
import co.classplus.app.data.model.bundlerecommendation.SignedPayloadResponse
import co.classplus.app.data.model.videostore.overview.PublishUnpublishResponseModel
import co.classplus.app.data.model.videostore.overview.ResellPermissionModel
import co.classplus.app.data.model.videostore.overview.SubscribeCartResponseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Generic over the view type V and built by injection. The dependencies go to BasePresenter, which
 * supplies mvpView, dataManager, schedulerProvider, compositeDisposable, isViewAttached and
 * handleError to every method here.
 */
class OnlineOverviewPresenterImpl<V : OnlineOverviewView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), OnlineOverviewPresenter<V> {

    /**
     * Marks an installment as the active one for a course, using the two-field body from
     * buildInstallmentParams. On success it hides loading and passes true to setInstallmentActive.
     * On a failure other than 406 it stores both ids so the call can be replayed with the same
     * arguments.
     */
    override fun setActiveInstallment(courseId: Int, activeInstallmentId: Int) {
        // With no view attached, nothing is shown and no request is sent.
        if (!isViewAttached())
            return
        mvpView.showLoading()
        // Adding the subscription to the shared compositeDisposable keeps it with the presenter's
        // other in-flight requests instead of leaving it untracked.
        compositeDisposable.add(
            dataManager.setActiveInstallment(
                dataManager.accessToken,
                buildInstallmentParams(courseId,activeInstallmentId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ _: BaseResponseModel ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    mvpView.setInstallmentActive(true)
                }, { error: Throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    // The safe cast yields null for any Throwable that is not a RetrofitException.
                    // A null errorCode is not 406, so such errors still reach handleError, with a
                    // null exception.
                    val retrofitException = error as? RetrofitException
                    // a 406 response is not passed on to the error handler
                    if (retrofitException?.errorCode != 406) {
                        // The course and installment ids are stored under the keys that
                        // retryFailedRequest reads for this tag.
                        val bundle = Bundle().apply {
                            putInt("PARAM_COURSE_ID", courseId)
                            putInt("PARAM_ACTIVE_INSTALLMENT_ID", activeInstallmentId)
                        }
                        handleError(retrofitException, bundle, "API_SET_ACTIVE_INSTALLMENT" )
                    }
                })
        )
    }

    /**
     * Loads the tab order settings for a course and hands them to showBatchTabs. No loading
     * indicator is shown here, but both callbacks call hideLoading. Failures other than 406 are
     * stored under API_GET_BATCH_TAB.
     */
    override fun fetchBatchTabs(courseId: Int) {
        if (!isViewAttached())
            return
        compositeDisposable.add(
            dataManager.getBatchTabs(dataManager.accessToken, courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: BatchTabsOrderSettings ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    mvpView.showBatchTabs(response)
                }, { error: Throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    val retrofitException = error as? RetrofitException
                    if (retrofitException?.errorCode != 406) {
                        // Only the course id is needed, because the API_GET_BATCH_TAB retry branch
                        // reads nothing else.
                        val bundle = Bundle().apply { putInt("PARAM_COURSE_ID", courseId) }
                        handleError(retrofitException, bundle, "API_GET_BATCH_TAB" )
                    }
                })
        )
    }

    /**
     * Creates a cart for one course. Passing false as isOrderRequest leaves orderId and
     * paymentType out of the body, and a null installmentNumbers leaves that key out too. On
     * success the order id, gateway order id and gateway timeout from response.data go to
     * openPaymentGateway.
     */
    override fun createCart(
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        deliveryAddressId: Int?,
        installmentId: Int?
    ) {
        if (!isViewAttached())
            return
        // The checkout methods use the showProgress/dismissProgress pair, while the course actions
        // use showLoading/hideLoading.
        mvpView.showProgress()
        compositeDisposable.add(
            dataManager.createCart(
                dataManager.accessToken, buildCourseRequestParams(
                    false,
                    courseId,
                    redemptionId,
                    currentAmount,
                    couponCode,
                    isCouponApplied,
                    orderId = null,
                    deliveryAddressId,
                    installmentId = installmentId,
                    installmentNumbers = null
                )
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: CartResponseModel ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.dismissProgress()
                    mvpView.openPaymentGateway(response.data.orderId, response.data.gatewayOrderId, response.data.gatewayTimeout)
                }, { error: Throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.dismissProgress()
                    // Errors are only shown, with no Bundle or tag, so retryFailedRequest cannot
                    // replay a cart. A non-Retrofit error passes a null message to showMessage.
                    mvpView.showMessage((error as? RetrofitException)?.errorMessage)
                })
        )
    }


    /**
     * Sends a new publish status for a course through buildStatusParams and shows the server's
     * message. Failures other than 406 store the course id and status under
     * API_UPDATE_COURSE_STATUS.
     */
    override fun updatePublishStatus(courseId: Int, status: Int) {
        if (!isViewAttached())
            return
        mvpView.showLoading()
        compositeDisposable.add(
            dataManager.updatePublishStatus(
                dataManager.accessToken, buildStatusParams(courseId, status)
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: PublishUnpublishResponseModel ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    mvpView.showMessage(response.message)
                    // The response chooses the follow-up step: with a model present the view gets
                    // its isOpenModal flag; without one, the list is refreshed instead.
                    val publishUnpublishModel = response.publishUnpublishModel
                    if (publishUnpublishModel != null) {
                        mvpView.setOpenModal(publishUnpublishModel.isOpenModal)
                    } else {
                        mvpView.refreshList()
                    }
                }, { error: Throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    val retrofitException = error as? RetrofitException
                    if (retrofitException?.errorCode != 406) {
                        val bundle = Bundle().apply {
                            putInt("PARAM_COURSE_ID", courseId)
                            putInt("PARAM_STATUS", status)
                        }
                        handleError(retrofitException, bundle, "API_UPDATE_COURSE_STATUS")
                    }
                })
        )
    }

    /**
     * Passes amount and state through unchanged, nulls included, and hands the whole gateway
     * response to showGateways.
     */
    override fun fetchGateways(amount: Int?, state: String?) {
        if (!isViewAttached())
            return
        mvpView.showProgress()
        compositeDisposable.add(
            dataManager.fetchGateways(
                dataManager.accessToken, amount, state
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: GatewaysPayloadResponse ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.dismissProgress()
                    mvpView.showGateways(response)
                }, { error: Throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.dismissProgress()
                    mvpView.showMessage((error as? RetrofitException)?.errorMessage)
                })
        )
    }

    /**
     * Asks for an order summary. The body comes from buildOrderParams, which, unlike
     * buildCourseRequestParams, adds checkoutPayload, state and, when present, gatewayCode. Only
     * response.data reaches showOrderSummary, and errors are shown without being stored for a
     * retry.
     */
    override fun fetchOrderSummary(
        gatewayCode : String?,
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        deliveryAddressId: Int?,
        state : String?,
        installmentId: Int?,
        installmentNumbers: ArrayList<Int>?
    ) {
        if (!isViewAttached())
            return
        mvpView.showProgress()
        compositeDisposable.add(
            dataManager.getOrderSummary(
                dataManager.accessToken, buildOrderParams(
                    courseId,
                    redemptionId,
                    currentAmount,
                    couponCode,
                    isCouponApplied,
                    deliveryAddressId,
                    installmentId,
                    installmentNumbers,
                    gatewayCode,
                    state
                )
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: CartResponseModel ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.dismissProgress()
                    mvpView.showOrderSummary(response.data)
                }, { error: Throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.dismissProgress()
                    mvpView.showMessage((error as? RetrofitException)?.errorMessage)
                })
        )
    }


    /**
     * Places an order. Passing true as isOrderRequest adds orderId and the fixed paymentType to
     * the body. A signed payload in the response starts the payment. Errors go to showError rather
     * than showMessage.
     */
    override fun createOrder(
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        orderId: String?,
        deliveryAddressId: Int?,
        installmentId: Int?,
        installmentNumbers: ArrayList<Int>?
    ) {
        if (!isViewAttached())
            return
        mvpView.showProgress()
        compositeDisposable.add(
            dataManager.createOrder(
                dataManager.accessToken, buildCourseRequestParams(
                    true,
                    courseId,
                    redemptionId,
                    currentAmount,
                    couponCode,
                    isCouponApplied,
                    orderId,
                    deliveryAddressId,
                    installmentId = installmentId,
                    installmentNumbers = installmentNumbers
                )
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: SignedPayloadResponse ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.dismissProgress()
                    // When response.data is null, the run block shows the generic some_error
                    // string from resources instead of starting a payment.
                    response.data?.let {
                        mvpView.startPayment(it)
                    } ?: kotlin.run {
                        mvpView.showError(mvpView.context.getString(R.string.some_error))
                    }
                }, { error: Throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.dismissProgress()
                    mvpView.showError((error as? RetrofitException)?.errorMessage)
                })
        )
    }


    /**
     * Deletes a course. On success it shows the server's message and then calls onCourseDeleted.
     * Failures other than 406 store the course id under API_DEL_COURSE.
     */
    override fun deleteCourse(courseId: Int) {
        if (!isViewAttached())
            return

        mvpView.showLoading()
        compositeDisposable.add(
            dataManager.deleteCourse(dataManager.accessToken, courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: BaseResponseModel ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    mvpView.showMessage(response.message)
                    mvpView.onCourseDeleted()
                }, { error: Throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    val retrofitException = error as? RetrofitException
                    if (retrofitException?.errorCode != 406) {
                        val bundle = Bundle().apply { putInt("PARAM_COURSE_ID", courseId) }
                        handleError(retrofitException, bundle, "API_DEL_COURSE")
                    }
                })
        )
    }

    /**
     * Loads tab order settings keyed by a batch code rather than a course id. The code is stored
     * as a string under PARAM_BATCH_CODE, which the API_GET_BATCH_TAB_ORDER retry branch reads
     * with an empty-string default.
     */
    fun fetchBatchTabOrder(batchCode: String) {
        mvpView.showLoading()
        compositeDisposable.add(
            dataManager.getBatchTabOrder(dataManager.accessToken, batchCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: BatchTabsOrderSettings ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    mvpView.showBatchTabOrder(response)
                }, { error: Throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    val retrofitException = error as? RetrofitException
                    if (retrofitException?.errorCode != 406) {
                        val bundle = Bundle().apply { putString("PARAM_BATCH_CODE", batchCode) }
                        handleError(retrofitException, bundle, "API_GET_BATCH_TAB_ORDER" )
                    }
                })
        )
    }

    /**
     * Builds the body for createCart and createOrder. Example: courseId 12, currentAmount 500,
     * couponCode "SAVE", isCouponApplied 1 and installmentNumbers [1, 2] give courseList [12],
     * those three values and installmentNumbers [1, 2]. A null redemptionId becomes a JSON null
     * member, because Gson's addProperty stores null as JsonNull.
     */
    fun buildCourseRequestParams(
        isOrderRequest: Boolean,
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        orderId: String?,
        deliveryAddressId: Int?,
        installmentId: Int?,
        installmentNumbers: ArrayList<Int>?
    ): JsonObject {
        val courseRequestParams = JsonObject()

        val courseListParam : JsonArray = buildCourseListParam(courseId)

        courseRequestParams.add("courseList", courseListParam)
        courseRequestParams.addProperty("redemptionId", redemptionId)
        courseRequestParams.addProperty("currentAmount", currentAmount)
        courseRequestParams.addProperty("couponCode", couponCode)
        courseRequestParams.addProperty("isCouponApplied", isCouponApplied)
        // The address and installment ids are added only when ViewUtils.isValidId accepts them;
        // otherwise the key is absent instead of null.
        if (ViewUtils.isValidId(deliveryAddressId)) {
            courseRequestParams.addProperty("deliveryAddressId", deliveryAddressId)
        }

        if (ViewUtils.isValidId(installmentId)) {
            courseRequestParams.addProperty("installmentId", installmentId)
        }
        // A null list omits the key, while an empty list still adds an empty array.
        if(installmentNumbers != null){
            val installmentNumbersArray = JsonArray()
            installmentNumbers.forEach { installmentNumbersArray.add(it) }
            courseRequestParams.add("installmentNumbers",installmentNumbersArray)
        }

        // Only order requests carry orderId and the fixed paymentType value "orderId". A null
        // orderId is stored as JSON null.
        if (isOrderRequest) {
            courseRequestParams.addProperty("orderId", orderId)
            courseRequestParams.addProperty("paymentType", "orderId")
        }

        return courseRequestParams
    }

    /**
     * Builds the order summary body. It shares courseList, the amount, the coupon fields and the
     * optional address and installment rules with buildCourseRequestParams, but has no orderId or
     * paymentType.
     */
    fun buildOrderParams(
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        deliveryAddressId: Int?,
        installmentId: Int?,
        installmentNumbers: ArrayList<Int>?,
        gatewayCode: String?,
        state : String?
    ): JsonObject {
        val orderRequestParams = JsonObject()

        val courseListParam : JsonArray = buildCourseListParam(courseId)

        orderRequestParams.add("courseList", courseListParam)
        orderRequestParams.addProperty("redemptionId", redemptionId)
        orderRequestParams.addProperty("currentAmount", currentAmount)
        orderRequestParams.addProperty("couponCode", couponCode)
        orderRequestParams.addProperty("isCouponApplied", isCouponApplied)
        // gatewayCode is added only when ViewUtils.isNotEmpty accepts it. state, further down, is
        // added unconditionally, so a null state becomes a JSON null member.
        if(ViewUtils.isNotEmpty(gatewayCode)){
            orderRequestParams.addProperty("gatewayCode", gatewayCode)
        }
        if (ViewUtils.isValidId(deliveryAddressId)) {
            orderRequestParams.addProperty("deliveryAddressId", deliveryAddressId)
        }

        if (ViewUtils.isValidId(installmentId)) {
            orderRequestParams.addProperty("installmentId", installmentId)
        }
        if(installmentNumbers != null){
            val installmentNumbersArray = JsonArray()
            installmentNumbers.forEach { installmentNumbersArray.add(it) }
            orderRequestParams.add("installmentNumbers",installmentNumbersArray)
        }

        // Every order summary body carries checkoutPayload set to the constant 1.
        orderRequestParams.addProperty("checkoutPayload", 1)
        orderRequestParams.addProperty("state",state)



        return orderRequestParams
    }

    /**
     * Wraps the single course id in an array, so 12 becomes [12]. Both course body builders use it
     * for courseList.
     */
    fun buildCourseListParam(
        courseId: Int,
    ): JsonArray {

        val courseListParam = JsonArray()
        courseListParam.add(courseId)
        return courseListParam
    }

    /**
     * Sends a featured status for a course through the same two-field body as the publish status
     * call. On success the server message goes to showSnackbar. Failures other than 406 store the
     * course id and status under API_MARK_FEATURED.
     */
    override fun markFeatured(courseId: Int, status: Int) {
        compositeDisposable.add(
            dataManager.markFeatured(dataManager.accessToken, buildStatusParams(courseId, status))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: BaseResponseModel ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    mvpView.showSnackbar(response.message)
                }, { error: Throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    val retrofitException = error as? RetrofitException
                    if (retrofitException?.errorCode != 406) {
                        val bundle = Bundle().apply {
                            putInt("PARAM_COURSE_ID", courseId)
                            putInt("PARAM_STATUS", status)
                        }
                        handleError(retrofitException, bundle, "API_MARK_FEATURED")
                    }
                })
        )
    }

    /**
     * Replays a failed call from the tag and Bundle that its error path stored. A null bundle or
     * tag, or a tag no branch matches, does nothing. Bundle.getInt returns 0 for a missing key, so
     * a bundle lacking an id replays the call with 0.
     */
    override fun retryFailedRequest(bundle: Bundle?, from: String?) {
        when {
            bundle == null || from == null -> return
            from == "API_DEL_COURSE" -> deleteCourse(bundle.getInt("PARAM_COURSE_ID"))
            from == "API_GET_BATCH_TAB" -> fetchBatchTabs(bundle.getInt("PARAM_COURSE_ID"))
            from == "API_SET_ACTIVE_INSTALLMENT" -> setActiveInstallment(
                bundle.getInt("PARAM_COURSE_ID"),
                bundle.getInt("PARAM_ACTIVE_INSTALLMENT_ID")
            )
            from == "API_UPDATE_COURSE_STATUS" -> updatePublishStatus(
                bundle.getInt("PARAM_COURSE_ID"),
                bundle.getInt("PARAM_STATUS")
            )
            from == "API_MARK_FEATURED" -> markFeatured(
                bundle.getInt("PARAM_COURSE_ID"),
                bundle.getInt("PARAM_STATUS")
            )
            // The list is cast to a non-null ArrayList, so this branch relies on
            // updateSharedPermissions having put PARAM_SHARED_PERM into the bundle.
            from == "API_UPDATE_SHARED_PERM" -> updateSharedPermissions(
                bundle.getInt("PARAM_COURSE_ID"),
                bundle.getParcelableArrayList<ResellPermissionModel>("PARAM_SHARED_PERM") as ArrayList<ResellPermissionModel>
            )
            from == "API_PURCHASE_COURSE" -> {
                // The order id, transaction id and state name fall back to "" when missing,
                // because purchaseCourse takes them as non-null Strings. The state key, redemption
                // id and coupon code may come back null.
                val orderId = bundle.getString("PARAM_ORDER_ID", "")
                val transactionid = bundle.getString("PARAM_TRANSACTION_ID", "")
                val amount = bundle.getLong("PARAM_AMOUNT")
                val isSetDefault = bundle.getBoolean("PARAM_SET_DEF")
                val selectedStateName = bundle.getString("PARAM_SELECTED_STATE_NAME", "")
                val selectedStateKey = bundle.getString("PARAM_SELECTED_STATE_KEY")
                val isCouponApplied = bundle.getInt("PARAM_IS_COUPON_APPLIED")
                val redemptionId = bundle.getString("PARAM_REDEMPTION_ID")
                val couponCode = bundle.getString("PARAM_COUPON_CODE")
                // The installment id is stored only when the purchase had one.
                val installmentId = if (bundle.containsKey("PARAM_INSTALLMENT_ID")) bundle.getInt("PARAM_INSTALLMENT_ID") else null
                // getIntegerArrayList returns null when the key is absent or was stored as null,
                // and purchaseCourse accepts that.
                val installmentNumbers = bundle.getIntegerArrayList("PARAM_INSTALLMENT_NUMBERS")
                purchaseCourse(
                    orderId,
                    transactionid,
                    amount,
                    isSetDefault,
                    selectedStateName,
                    selectedStateKey,
                    isCouponApplied,
                    redemptionId,
                    couponCode,
                    installmentId,
                    installmentNumbers
                )
            }
            from == "API_GET_BATCH_TAB_ORDER" -> fetchBatchTabOrder(batchCode = bundle.getString("PARAM_BATCH_CODE", ""))
        }
    }

    /**
     * Confirms a purchase by subscribing the cart with the payment transaction details. On success
     * it first saves the selected state when isSetDefault is set. It then shows the server's
     * messageText when showMessage is non-empty, and calls onSubscribed otherwise. Unlike the
     * course actions, every error here goes to handleError, 406 included.
     */
    override fun purchaseCourse(
        orderId: String,
        transactionid: String,
        amount: Long,
        isSetDefault: Boolean,
        selectedStateName: String,
        selectedStateKey: String?,
        isCouponApplied: Int,
        redemptionId: String?,
        couponCode: String?,
        installmentId: Int?,
        installmentNumbers: ArrayList<Int>?
    ) {
        mvpView.showLoading()
        compositeDisposable.add(
            dataManager.subscribeCart(
                dataManager.accessToken,
                buildSubscribeCartParams(
                    orderId,
                    transactionid,
                    amount,
                    selectedStateName,
                    isCouponApplied,
                    redemptionId,
                    couponCode,
                    installmentId,
                    installmentNumbers
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: SubscribeCartResponseModel ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    // The default state is saved only after a successful subscription, through
                    // dataManager, under both its key and its name.
                    if (isSetDefault) {
                        dataManager.saveSelectedState(selectedStateKey, selectedStateName)
                    }
                    if (ViewUtils.isNotNullOrEmpty(response.subscribeCartDataModel?.showMessage)) {
                        val messageText = response.subscribeCartDataModel?.messageText
                        mvpView.showMessage(messageText)
                    } else {
                        mvpView.onSubscribed()
                    }
                }, { error: Throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    // Every argument is stored, including isSetDefault and selectedStateKey, which
                    // the request body does not use, so the API_PURCHASE_COURSE retry can rebuild
                    // an identical call and its success steps.
                    val bundle = Bundle().apply {
                        putString("PARAM_ORDER_ID", orderId)
                        putString("PARAM_TRANSACTION_ID", transactionid)
                        putLong("PARAM_AMOUNT", amount)
                        putBoolean("PARAM_SET_DEF", isSetDefault)
                        putString("PARAM_SELECTED_STATE_NAME", selectedStateName)
                        putString("PARAM_SELECTED_STATE_KEY", selectedStateKey)
                        putInt("PARAM_IS_COUPON_APPLIED", isCouponApplied)
                        putString("PARAM_REDEMPTION_ID", redemptionId)
                        putString("PARAM_COUPON_CODE", couponCode)
                        // Putting the key only when the id is non-null lets the retry's
                        // containsKey check return null instead of getInt's default of 0.
                        installmentId?.let { putInt("PARAM_INSTALLMENT_ID", it) }
                        putIntegerArrayList("PARAM_INSTALLMENT_NUMBERS", installmentNumbers)
                    }
                    handleError(error as? RetrofitException, bundle, "API_PURCHASE_COURSE")
                })
        )
    }

    /**
     * Replaces a course's shared permissions with the key-to-status body from
     * buildSharedPermissionParams. On success it shows the server's message and refreshes the
     * list. Failures other than 406 store the course id and the whole list.
     */
    override fun updateSharedPermissions(courseId: Int, sharedPermissions: ArrayList<ResellPermissionModel>) {
        if (!isViewAttached())
            return
        mvpView.showLoading()
        compositeDisposable.add(
            dataManager.updateSharedPermissions(
                dataManager.accessToken, courseId, buildSharedPermissionParams(sharedPermissions)
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: BaseResponseModel ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    mvpView.showMessage(response.message)
                    mvpView.refreshList()
                }, { error: Throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    val retrofitException = error as? RetrofitException
                    if (retrofitException?.errorCode != 406) {
                        val bundle = Bundle().apply {
                            putInt("PARAM_COURSE_ID", courseId)
                            // The list is stored as a parcelable array list under the key that the
                            // API_UPDATE_SHARED_PERM retry branch reads back.
                            putParcelableArrayList("PARAM_SHARED_PERM", sharedPermissions)
                        }
                        handleError(retrofitException, bundle, "API_UPDATE_SHARED_PERM" )
                    }
                })
        )
    }

    /**
     * Builds the subscribe-cart body. The amount goes under totalAmount, and the state name, not
     * its key, goes under state. Example: installmentId 7 with installmentNumbers [2, 3] adds
     * installmentId 7 and installmentNumbers [2, 3]. installmentId 7 with a null list adds neither
     * key.
     */
    fun buildSubscribeCartParams(
        orderId: String,
        transactionid: String,
        amount: Long,
        selectedStateName: String,
        isCouponApplied: Int,
        redemptionId: String?,
        couponCode: String?,
        installmentId: Int?,
        installmentNumbers: ArrayList<Int>?
    ): JsonObject {
        val subscribeCartRequestParams = JsonObject()
        subscribeCartRequestParams.addProperty("orderId", orderId)
        subscribeCartRequestParams.addProperty("paymentTransactionId", transactionid)
        subscribeCartRequestParams.addProperty("totalAmount", amount)
        subscribeCartRequestParams.addProperty("state", selectedStateName)
        subscribeCartRequestParams.addProperty("isCouponApplied", isCouponApplied)
        subscribeCartRequestParams.addProperty("redemptionId", redemptionId)
        subscribeCartRequestParams.addProperty("couponCode", couponCode)
        if (installmentId != null && installmentNumbers != null) {
            subscribeCartRequestParams.addProperty("installmentId", installmentId)
            val jsonArray = JsonArray()
            installmentNumbers.forEach { jsonArray.add(it) }
            subscribeCartRequestParams.add(
                "installmentNumbers",
                jsonArray
            )
        }
        return subscribeCartRequestParams
    }

    // maps each permission key to its status
    fun buildSharedPermissionParams(sharedPermissions: ArrayList<ResellPermissionModel>): JsonObject {
        val sharedPermissionParams = JsonObject()
        // If two permissions share a key, Gson's addProperty replaces the earlier member, so the
        // last status wins. An empty list gives an empty object.
        for (permission in sharedPermissions) {
            sharedPermissionParams.addProperty(permission.key, permission.status)
        }
        return sharedPermissionParams
    }

    /**
     * These builders use no presenter state. buildStatusParams serves both updatePublishStatus and
     * markFeatured.
     */
    companion object {
        fun buildInstallmentParams(
            courseId: Int,activeInstallmentId: Int
        ) = JsonObject().apply {
            addProperty("courseId",courseId)
            addProperty("activeInstallmentId", activeInstallmentId)
        }

        /**
         * For example, courseId 12 with status 1 gives courseId 12 and status 1 as two numeric
         * members.
         */
        fun buildStatusParams(
            courseId: Int,
            status: Int
        ) = JsonObject().apply {
            addProperty("courseId", courseId)
            addProperty("status", status)
        }
    }
}
