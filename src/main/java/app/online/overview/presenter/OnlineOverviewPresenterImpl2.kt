/*
 * Presenter for a course overview and purchase screen: it loads the course overview, fetches
 * coupon and price data through a GraphQL query, applies coupons, lists payment gateways, creates
 * a cart order, requests a signed payment payload and finally subscribes the paid cart. Every
 * request follows one pattern: show progress, run on the io scheduler, deliver on the ui
 * scheduler, and add the subscription to the shared compositeDisposable. Result handlers return
 * early when no view is attached, otherwise they hide progress and pass results or error text to
 * the view. A failed purchase stores its arguments in a Bundle tagged "API_PURCHASE_COURSE", and
 * onPaymentResult reads that same Bundle back to call subscribeCourse again.
 */
package app.online.overview.presenter

import android.os.Bundle
import app.data.DataManager
import app.ui.common.util.ViewUtils
import app.utils.rx.SchedulerProvider
import co.classplus.app.ClassplusApplication
import co.classplus.app.R
import co.classplus.app.data.model.bundlerecommendation.CartResponseModel
import co.classplus.app.data.model.bundlerecommendation.GatewaysPayloadResponse
import co.classplus.app.data.model.bundlerecommendation.SignedPayloadResponse
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Presenter bound to a view of type V that implements OnlineOverviewView. It reaches the network
 * only through dataManager, so the token, stored states and selected state all come from there.
 */
class OnlineOverviewPresenterImpl2<V : OnlineOverviewView?> @Inject internal constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), OnlineOverviewPresenter2<V> {
    /**
     * GraphQL query with token, courseId, primaryCourseId and isBundlingCourse variables. It
     * fetches the user's region, language and course price. It fetches at most one of the
     * student's coupons, only to learn whether any exist, and the claimed redeems for the course.
     * The block between the mapper markers is script that turns the response into a
     * courseOverview(...) result. It uses only the first redeem's coupon and id, and it copies
     * that redeem id onto the label and the first coupon.
     */
    private val overviewQuery = "query (\$token: String!, \$courseId:String!, \$primaryCourseId: String, \$isBundlingCourse: Boolean) {\n withAuth(token:\$token) {\n" +
            "user {\n" +
            "  region\n" +
            "  language\n" +
            "  coursePrice(courseIds: [\$courseId], primaryCourseId: \$primaryCourseId, isBundlingCourse: \$isBundlingCourse){\n" +
            "   id\n   handlingFactor\n   ifFeeHandledByTutor\n   redeemableAmount\n   discount\n   price\n   name\n" +
            "  }\n" +
            "  student{\n" +
            "     hashCoupons : coupons(limit:1,offset: 0){\n" +
            "       id\n" +
            "      }\n" +
            "   }\n" +
            "  redeems(courseIds: [\$courseId], state: CLAIMED){ \n" +
            "    id\n" +
            "   coupon{\n" +
            "     id\n" +
            "     code\n" +
            "     name\n" +
            "     amount\n" +
            "     discountType\n" +
            "     couponType\n" +
            "     maxAmount\n" +
            "     totalLimit\n" +
            "     userLimit\n" +
            "     startDateTime\n" +
            "     endDateTime\n" +
            "     courseIds\n" +
            "      totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)\n" +
            "      redeemCount(notInState: REVERSED,isTotalCount: false)\n" +
            "     isApplicableToAllCourses\n" +
            "    }\n" +
            "   }\n" +
            " }}}\n" +
            "mapper<safejs-  \n" +
            "const hashCoupon = data.withAuth.user.student.hashCoupons.length > 0;\n" +
            "const coupon = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? [data.withAuth.user.redeems[0].coupon] : null;\n" +
            "const redeemId = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? data.withAuth.user.redeems[0].id : null;\n" +
            "data = courseOverview(coupon, data.withAuth.user.coursePrice, 0, true, hashCoupon, null, 0, data.withAuth.user.region, data.withAuth.user.language);\n" +
            "if (redeemId) {\n" +
            "data.label.redeemId = redeemId ;\n" +
            "data.coupons[0].coupon.redeemId = redeemId }\n" +
            "-js>\n"

    /**
     * Fetches the overview for courseId; isFromInstallment is passed to dataManager unchanged. The
     * error handler also receives courseId so a retry Bundle can carry it.
     */
    override fun getOverview(courseId: Int, isFromInstallment: Boolean) {

        view.showProgress()

        compositeDisposable.add(
            dataManager.getCourseOverview(
                dataManager.token, courseId, isFromInstallment)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { onOverviewSuccess(it) },
                    { onOverviewError(courseId, it) }))

    }

    /**
     * The overview is shown together with dataManager.overviewStates, which is read when the
     * result arrives rather than when the request is made.
     */
    private fun onOverviewSuccess(getOverviewModel: GetOverviewModel) {

        if (!isViewAttached) {

            return
        }

        view.hideProgress()

        val states = dataManager.overviewStates

        view.showOverview(getOverviewModel.overviewModel, states)

    }

    /**
     * Reports overview failures through handleApiError under the tag "API_GET_OVERVIEW", with the
     * course id in the Bundle.
     */
    private fun onOverviewError(
        courseId: Int,
        throwable: Throwable
    ) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()

        // A throwable that is not a RetrofitException becomes null. Its status then compares as
        // null, which is not 406, so it still reaches handleApiError with a null exception.
        val retrofitException = throwable as? RetrofitException
        // A RetrofitException with status 406 gets no error handling beyond the hidden progress.
        // Any other status, for example 500 for course 42, sends a Bundle holding
        // PARAM_COURSE_ID=42.
        if (retrofitException?.statusCode != 406) {
            //set arguments to bundle
            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)

            //send it to the error handler
            handleApiError(
                retrofitException,
                bundle,
                "API_GET_OVERVIEW"
            )
        }
    }
    /**
     * Applies a coupon by creating a course order from checkout parameters, which include gateway
     * code and state and not an order id. On success the response data goes to showCouponApplied,
     * and on failure the server's error message is shown.
     */
    override fun applyCoupon(
        gatewayCode: String?,
        subcategoryId: Int,
        id: String?,
        paidAmt: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        addressId: Int?,
        selectedStates: String?,
        installmentId: Int?,
        installmentNumbers: ArrayList<Int?>?
    ) {
        if (!isViewAttached) {
            return
        }
        view.showProgress()
        compositeDisposable.add(
            dataManager.createCourseOrder(
                dataManager.token,
                buildCheckoutParams(subcategoryId, id, paidAmt, couponCode, isCouponApplied, addressId, installmentId, installmentNumbers, gatewayCode, selectedStates)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { onApplyCouponSuccess(it) },
                    { onApplyCouponError(it) }
                )
        )
    }

    /**
     * Posts the overview GraphQL query for this course to fetchCourseCoupons. The reply is handled
     * by onCouponsSuccess or onCouponsError.
     */
    override fun fetchCoupons(courseId: Int) {
        if (!isViewAttached) {
            return
        }
        view.showProgress()
        compositeDisposable.add(
            dataManager.fetchCourseCoupons(
                buildOverviewQuery(courseId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { onCouponsSuccess(it) },
                    { onCouponsError(it) }
                )
        )
    }

    /**
     * Requests a signed payment payload for an existing order. Because orderDetails is true, the
     * body also carries orderId and paymentType "orderId", on top of the fields createOrder sends.
     */
    override fun generateSignedPayload(
        subcategoryId: Int,
        id: String?,
        paidAmt: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        orderId: String?,
        addressId: Int?,
        installmentId: Int?,
        installmentNumbers: ArrayList<Int?>?
    ) {
        if (!isViewAttached) {
            return
        }
        view.showProgress()
        compositeDisposable.add(dataManager.getSignedPayload(
            dataManager.token,
            buildOrderParams(orderDetails = true, subcategoryId, id, paidAmt, couponCode, isCouponApplied,
                orderId, addressId, installmentId,installmentNumbers)
        ).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { onSignedPayloadSuccess(it) },
                { onSignedPayloadError(it) }
            ))
    }

    /**
     * Loads the payment gateways for the subcategory and id, both passed unchanged, and hands the
     * whole response to showGateways.
     */
    override fun fetchGateways(
        subcategoryId: Int?,
        id: String?
    ) {
        if (!isViewAttached) {
            return
        }
        view.showProgress()
        compositeDisposable.add(
            dataManager.getPaymentGateways(dataManager.token,
                subcategoryId, id
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { onGatewaysSuccess(it) },
                    { onGatewaysError(it) }
                )
        )
    }

    /**
     * Adds the course to the cart with orderDetails false, so no orderId or paymentType is sent,
     * and with installmentNumbers null, so that array is left out. On success,
     * onCreateOrderSuccess opens the gateway with the order id, gateway order id and timeout from
     * the response.
     */
    override fun createOrder(
        subcategoryId: Int,
        id: String?,
        paidAmt: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        addressId: Int?,
        installmentId: Int?
    ) {
        if (!isViewAttached) {
            return
        }
        view.showProgress()
        compositeDisposable.add(
            dataManager.addCartItem(
                dataManager.token,
                buildOrderParams(
                    orderDetails = false,
                    subcategoryId,
                    id,
                    paidAmt,
                    couponCode,
                    isCouponApplied,
                    orderId = null,
                    addressId = addressId,
                    installmentId = installmentId,
                    installmentNumbers = null
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { onCreateOrderSuccess(it) },
                    { onCreateOrderError(it) }
                )
        )
    }

    /**
     * Confirms the purchase after payment, using the order id, the payment transaction id and the
     * amount paid. Unlike the other request methods, it calls showProgress without first checking
     * that a view is attached.
     */
    override fun subscribeCourse(
        orderId: String,
        razorpayTransactionId: String,
        paidAmt: Long,
        selectedDefaultState: Boolean,
        selectedState: String,
        selectedStateKey: String?,
        isCouponApplied: Int,
        installmentStart: String?,
        couponCode: String?,
        installmentNumbers: ArrayList<Int?>?,
        installmentId: Int?
    ) {

        view.showProgress()

        compositeDisposable.add(dataManager.subscribeCart(
            dataManager.token,
            buildSubscribeParams(orderId, razorpayTransactionId, paidAmt, selectedState, isCouponApplied, installmentStart, couponCode, installmentNumbers, installmentId)
        ).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    // The chosen state is saved under selectedStateKey only when the user marked
                    // it as default, and only after the subscription succeeds.
                    if (selectedDefaultState) {
                        dataManager.saveSelectedState(selectedStateKey, selectedState)
                    }

                    // A non-empty showMessage field keeps the screen open and shows messageText.
                    // Otherwise the screen is finished.
                    if (ViewUtils.isNotEmpty(it.subscribeCartDataModel?.showMessage)) {
                        view.showMessage(it.subscribeCartDataModel?.messageText)
                    } else {
                        view.finishScreen()
                    }
                },
                { throwable ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    //set arguments to bundle
                    val bundle = Bundle()
                    // These keys, and the tag "API_PURCHASE_COURSE", are exactly what
                    // onPaymentResult reads, so a retry rebuilds the same subscribeCourse call.
                    // installmentStart is stored under PARAM_REDEMPTION_ID.
                    bundle.putString("PARAM_ORDER_ID", orderId)
                    bundle.putString("PARAM_TRANSACTION_ID", razorpayTransactionId)
                    bundle.putLong("PARAM_AMOUNT", paidAmt)
                    bundle.putBoolean("PARAM_SET_DEF", selectedDefaultState)
                    bundle.putString("PARAM_SELECTED_STATE_NAME", selectedState)
                    bundle.putString("PARAM_SELECTED_STATE_KEY", selectedStateKey)
                    bundle.putInt("PARAM_IS_COUPON_APPLIED", isCouponApplied)
                    bundle.putString("PARAM_REDEMPTION_ID", installmentStart)
                    bundle.putString("PARAM_COUPON_CODE", couponCode)
                    // The installment id is stored only when it is non-null, so on retry a missing
                    // key means there was no installment.
                    installmentId?.let { bundle.putInt("PARAM_INSTALLMENT_ID", it) }
                    bundle.putIntegerArrayList("PARAM_INSTALLMENT_NUMBERS", installmentNumbers)
                    //send it to the error handler
                    handleApiError(
                        throwable as? RetrofitException,
                        bundle,
                        "API_PURCHASE_COURSE"
                    )
                }
            ))
    }

    /**
     * Builds the cart and order request body shared by createOrder and generateSignedPayload.
     * Gson's addProperty stores a null value as JSON null, so redemptionId, currentAmount and
     * couponCode are always present even when null.
     */
    private fun buildOrderParams(
        orderDetails: Boolean,
        subcategoryId: Int,
        id: String?,
        paidAmt: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        orderId: String?,
        addressId: Int?,
        installmentId: Int?,
        installmentNumbers: ArrayList<Int?>?
    ): JsonObject {
        val json = JsonObject()
        json.add("courseList", buildCourseList(subcategoryId))
        json.addProperty("redemptionId", id)
        json.addProperty("currentAmount", paidAmt)
        json.addProperty("couponCode", couponCode)
        json.addProperty("isCouponApplied", isCouponApplied)
        // deliveryAddressId and installmentId are sent only when ViewUtils.isValidId accepts them.
        // Otherwise the keys are left out.
        if(ViewUtils.isValidId(addressId)) {
            json.addProperty("deliveryAddressId", addressId)
        }
        if(ViewUtils.isValidId(installmentId)) {
            json.addProperty("installmentId", installmentId)
        }
        // Each number is copied into a JSON array, and null entries become JSON null. For example,
        // subcategoryId 12 with installments [1, 2] gives courseList [12] and installmentNumbers
        // [1, 2]. A null list leaves the key out, while an empty list sends [].
        installmentNumbers?.let {
            val jsonArray = JsonArray()
            for(number in installmentNumbers) {
                jsonArray.add(number)
            }
            json.add("installmentNumbers", jsonArray)
        }
        // Only the signed-payload request sets orderDetails, so only that body names the order.
        if (orderDetails) {
            json.addProperty("orderId", orderId)
            json.addProperty("paymentType", "orderId")
        }
        return json
    }

    /**
     * Builds the checkout body used by applyCoupon. It has the same course, coupon, address and
     * installment fields as buildOrderParams, but no orderId.
     */
    private fun buildCheckoutParams(
        subcategoryId: Int,
        id: String?,
        paidAmt: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        addressId: Int?,
        installmentId: Int?,
        installmentNumbers: ArrayList<Int?>?,
        gatewayCode: String?,
        selectedStates: String?
    ): JsonObject {
        val json = JsonObject()
        json.add("courseList", buildCourseList(subcategoryId))
        json.addProperty("redemptionId", id)
        json.addProperty("currentAmount", paidAmt)
        json.addProperty("couponCode", couponCode)
        json.addProperty("isCouponApplied", isCouponApplied)
        // gatewayCode is added only when ViewUtils.hasValue accepts it. state is always added, as
        // JSON null when selectedStates is null.
        if(ViewUtils.hasValue(gatewayCode)) json.addProperty("gatewayCode", gatewayCode)
        if(ViewUtils.isValidId(addressId)) {
            json.addProperty("deliveryAddressId", addressId)
        }
        if(ViewUtils.isValidId(installmentId)) {
            json.addProperty("installmentId", installmentId)
        }
        installmentNumbers?.let {
            val jsonArray = JsonArray()
            for(number in installmentNumbers) {
                jsonArray.add(number)
            }
            json.add("installmentNumbers", jsonArray)
        }
        // checkoutPayload is sent with the fixed value 1 on every coupon application.
        json.addProperty("checkoutPayload", 1)
        json.addProperty("state", selectedStates)
        return json
    }

    /**
     * The course list always holds exactly one element, the given subcategory id.
     */
    private fun buildCourseList(subcategoryId: Int): JsonArray {
        return JsonArray().apply {
            add(subcategoryId)
        }

    }

    /**
     * Wraps the fixed overviewQuery and its variables into the {query, variables} body that
     * fetchCourseCoupons posts.
     */
    private fun buildOverviewQuery(courseId: Int): JsonObject {
        val json = JsonObject()
        json.addProperty(
            "query", overviewQuery
        )
        json.add(
            "variables", buildVariables(
                courseId
            )
        )
        return json
    }

    /**
     * The course id is sent as a string, to match the String type declared in the query. The same
     * id is also used as primaryCourseId, and isBundlingCourse is always false. For example,
     * course 42 gives courseId "42" and primaryCourseId "42".
     */
    private fun buildVariables(courseId: Int): JsonObject {
        val json = JsonObject()
        json.addProperty(
            "token",
            dataManager.token
        )
        json.addProperty(
            "courseId", courseId.toString()
        )
        json.addProperty("primaryCourseId", courseId.toString())
        json.addProperty("isBundlingCourse", false)
        return json
    }

    private fun onCouponsSuccess(model: CourseCouponsModel?) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        // Only the first error's message is used. A null model skips this branch and is passed to
        // showCoupons as null.
        if (model?.errors != null) {
            // a missing message and the text "null" are both skipped
            val message = model.errors!![0].message ?: "null"
            if (!message.equals("null", true)) {
                view.showMessage(message)
            }
        } else {
            view.showCoupons(model)
        }
    }

    /**
     * The throwable is ignored, and every failure shows the same generic string resource.
     */
    private fun onCouponsError(throwable: Throwable) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        view.showErrorMessage(ClassplusApplication.appContext.getString(R.string.something_went_wrong))
    }

    private fun onGatewaysSuccess(response: GatewaysPayloadResponse) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        view.showGateways(response)
    }

    private fun onGatewaysError(throwable: Throwable) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        // A throwable that is not a RetrofitException makes the message null, so showMessage is
        // called with null. The apply-coupon and create-order handlers below work the same way.
        view.showMessage((throwable as? RetrofitException)?.errorMessage)
    }

    private fun onApplyCouponSuccess(response: CartResponseModel) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        view.showCouponApplied(response.data)
    }

    private fun onApplyCouponError(throwable: Throwable) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        view.showMessage((throwable as? RetrofitException)?.errorMessage)
    }

    /**
     * The order id, gateway order id and gateway timeout all come from response.data and are
     * handed to the view to open the payment gateway.
     */
    private fun onCreateOrderSuccess(model: CartResponseModel) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        view.openGateway(model.data.orderId, model.data.gatewayOrderId, model.data.gatewayTimeout)
    }

    private fun onCreateOrderError(throwable: Throwable) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        view.showMessage((throwable as? RetrofitException)?.errorMessage)
    }

    private fun onSignedPayloadSuccess(response: SignedPayloadResponse) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        val data = response.data
        // A response without data counts as a failure and shows the some_error string from the
        // view's context.
        if (data != null) {
            view.openPayment(data)
        } else view.showError(view.context.getString(R.string.some_error))

    }
    /**
     * Errors go to showError here rather than showMessage. A non-Retrofit throwable passes null.
     */
    private fun onSignedPayloadError(e: Throwable?) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        view.showError((e as? RetrofitException)?.errorMessage)
    }

    /**
     * Only the purchase tag with a non-null Bundle triggers a retry; any other tag is ignored.
     * Missing strings default to "" or null, and the missing amount and coupon flag read as 0.
     */
    override fun onPaymentResult(bundle: Bundle?, tag: String?) {
        if (tag == "API_PURCHASE_COURSE" && bundle!=null) {
            val id = bundle.getString("PARAM_ORDER_ID", "")
            val razorpayPaymentId = bundle.getString("PARAM_TRANSACTION_ID", "")
            val paidAmt =bundle. getLong("PARAM_AMOUNT")
            val selectedDefaultState=bundle. getBoolean("PARAM_SET_DEF")
            val selectedState = bundle.getString("PARAM_SELECTED_STATE_NAME", "")
            val selectedStateKey=bundle.getString("PARAM_SELECTED_STATE_KEY")
            val isCouponApplied = bundle.getInt("PARAM_IS_COUPON_APPLIED")
            val installmentStart=bundle.getString("PARAM_REDEMPTION_ID")
            val couponCode=bundle.getString("PARAM_COUPON_CODE")
            // The installment id is stored only when the purchase had one.
            val installmentId = if (bundle.containsKey("PARAM_INSTALLMENT_ID")) bundle.getInt("PARAM_INSTALLMENT_ID") else null
            // The retry calls subscribeCourse with the values read back, so a second failure
            // stores the same Bundle again.
            subscribeCourse(id, razorpayPaymentId, paidAmt, selectedDefaultState, selectedState,
                selectedStateKey, isCouponApplied, installmentStart, couponCode,
                bundle.getIntegerArrayList("PARAM_INSTALLMENT_NUMBERS"), installmentId
            )
        }
    }

    /**
     * Builds the subscribe-cart body. orderId, paymentTransactionId, totalAmount, state,
     * isCouponApplied, redemptionId and couponCode are always present, and null values become JSON
     * null.
     */
    private fun buildSubscribeParams(
        id: String?,
        razorpayPaymentId: String,
        paidAmt: Long,
        selectedState: String?,
        isCouponApplied: Int,
        installmentStart: String?,
        couponCode: String?,
        installmentNumbers: ArrayList<Int?>?,
        installmentId: Int?
    ): JsonObject {
        val json = JsonObject()
        json.addProperty("orderId", id)
        json.addProperty("paymentTransactionId", razorpayPaymentId)
        json.addProperty("totalAmount", paidAmt)
        json.addProperty("state", selectedState)
        json.addProperty("isCouponApplied", isCouponApplied)
        json.addProperty("redemptionId", installmentStart)
        json.addProperty("couponCode", couponCode)
        // Installment data is sent only when both the id and the list are non-null. For example,
        // id 7 with [1] adds installmentId 7 and installmentNumbers [1], but id 7 with a null list
        // adds neither key.
        if (installmentId != null && installmentNumbers!= null) {
            json.addProperty("installmentId", installmentId)
            val jsonArray = JsonArray()
            for(number in installmentNumbers) {
                jsonArray.add(number)
            }
            json.add("installmentNumbers", jsonArray)
        }
        return json
    }

    companion object
}
