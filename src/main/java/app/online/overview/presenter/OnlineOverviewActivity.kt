/*
 * Runs one online course's screen. onCreate reads the course id, injects and attaches two
 * presenters, binds each button to one presenter call, then loads the overview. Presenter answers
 * come back through the OnlineOverviewView methods, which set amount, appliedCoupon, redemptionId
 * and orderId, and the next button click reads those fields. openGateway and openPayment end in
 * subscribe (presenter2); openPaymentGateway and startPayment end in purchase (presenter). Both
 * paths go through pay, which charges through PaymentGateway and reports back only when it gets a
 * transaction id.
 */
package app.online.overview.presenter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.payment.PaymentGateway
import app.ui.base.BaseActivity
import co.classplus.app.R
import co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings
import co.classplus.app.data.model.bundlerecommendation.CartResponseModel
import co.classplus.app.data.model.bundlerecommendation.GatewaysPayloadResponse
import co.classplus.app.data.model.bundlerecommendation.SignedPayloadResponse
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.ResellPermissionModel
import javax.inject.Inject

/**
 * An online course: the student's checkout ([presenter2]) and the tutor's store actions
 * ([presenter]) on one screen. Payments go through [PaymentGateway]; a paid order is then
 * subscribed (checkout) or purchased (store).
 */
class OnlineOverviewActivity : BaseActivity(), OnlineOverviewView {

    /**
     * Both presenters use this activity as their view. They are attached after injection in
     * onCreate and detached in onDestroy.
     */
    @Inject
    lateinit var presenter: OnlineOverviewPresenterImpl<OnlineOverviewView>

    @Inject
    lateinit var presenter2: OnlineOverviewPresenterImpl2<OnlineOverviewView>

    override val context: Context get() = this

    /**
     * Read from EXTRA_COURSE_ID, with 0 when the extra is missing. It is passed unchanged to every
     * presenter call.
     */
    private var courseId = 0

    /** What the user pays: the course's price, or the amount after the applied coupon. */
    private var amount = 0L
    /**
     * Set by showCouponApplied and showOrderSummary, and cleared by showOverview. A non-null value
     * makes isCouponApplied 1.
     */
    private var appliedCoupon: String? = null
    /**
     * Taken from the last coupon list, so it stays null until fetchCoupons answers. It is sent
     * with the coupon, gateway, cart, order and payment calls.
     */
    private var redemptionId: String? = null
    /**
     * Recorded by pay before the gateway runs, even when payment then fails. generateSignedPayload
     * and the store createOrder send it.
     */
    private var orderId: String? = null

    /**
     * The presenters take the coupon state as an Int flag, 1 or 0, not a Boolean.
     */
    private val isCouponApplied get() = if (appliedCoupon != null) 1 else 0
    private val isSetDefault get() = findViewById<CheckBox>(R.id.cb_default_state).isChecked
    /**
     * A blank field gives an empty string rather than null, because purchaseCourse and
     * subscribeCourse need a non-null state name.
     */
    private val stateName get() = text(R.id.et_state).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_overview)
        courseId = intent.getIntExtra(EXTRA_COURSE_ID, 0)
        // Injection must come before onAttach, because touching a lateinit presenter earlier
        // throws.
        appComponent.inject(this)
        presenter.onAttach(this)
        presenter2.onAttach(this)
        // Reads the field again on every click, so apply and order summary send what is typed now,
        // not appliedCoupon.
        val typedCoupon = { text(R.id.et_coupon) }
        // The lambdas read amount, appliedCoupon and the fields at click time, so they use the
        // latest callback results. A non-numeric installment id is sent as 0. Store gateways get
        // amount converted to Int.
        mapOf<Int, () -> Unit>(
            R.id.btn_coupons to { presenter2.fetchCoupons(courseId) },
            R.id.btn_apply_coupon to {
                // The flag is 1 only when the coupon field has non-blank text. For example, "  "
                // sends a null code and 0.
                presenter2.applyCoupon(text(R.id.et_gateway), courseId, redemptionId, amount, typedCoupon(),
                    if (typedCoupon() != null) 1 else 0, null, text(R.id.et_state), null, null)
            },
            R.id.btn_gateways to { presenter2.fetchGateways(courseId, redemptionId) },
            R.id.btn_checkout to { presenter2.createOrder(courseId, redemptionId, amount, appliedCoupon, isCouponApplied, null, null) },
            R.id.btn_signed_payload to {
                // orderId is null until a payment has been tried.
                presenter2.generateSignedPayload(courseId, redemptionId, amount, appliedCoupon, isCouponApplied, orderId, null, null, null)
            },
            R.id.btn_course_tabs to { presenter.fetchBatchTabs(courseId) },
            R.id.btn_batch_tabs to { presenter.fetchBatchTabOrder(text(R.id.et_batch).orEmpty()) },
            R.id.btn_installment to { presenter.setActiveInstallment(courseId, text(R.id.et_installment)?.toIntOrNull() ?: 0) },
            R.id.btn_create_cart to { presenter.createCart(courseId, redemptionId, amount, appliedCoupon, isCouponApplied, null, null) },
            R.id.btn_store_gateways to { presenter.fetchGateways(amount.toInt(), text(R.id.et_state)) },
            R.id.btn_order_summary to {
                presenter.fetchOrderSummary(text(R.id.et_gateway), courseId, redemptionId, amount, typedCoupon(),
                    if (typedCoupon() != null) 1 else 0, null, text(R.id.et_state), null, null)
            },
            R.id.btn_create_order to {
                presenter.createOrder(courseId, redemptionId, amount, appliedCoupon, isCouponApplied, orderId, null, null, null)
            },
            R.id.btn_publish to { presenter.updatePublishStatus(courseId, 1) },
            R.id.btn_unpublish to { presenter.updatePublishStatus(courseId, 0) },
            R.id.btn_featured to { presenter.markFeatured(courseId, 1) },
            R.id.btn_delete to { presenter.deleteCourse(courseId) },
            R.id.btn_permissions to { presenter.updateSharedPermissions(courseId, typedPermissions()) }
        ).forEach { (id, action) -> findViewById<View>(id).setOnClickListener { action() } }
        // Its answer arrives in showOverview, which sets amount and drops any coupon.
        presenter2.getOverview(courseId, false)
    }

    override fun onDestroy() {
        presenter.onDetach()
        presenter2.onDetach()
        super.onDestroy()
    }

    /**
     * Trims the text, and empty after trimming becomes null. Callers use null to tell "nothing
     * typed" from a value.
     */
    private fun text(id: Int): String? = findViewById<EditText>(id).text.toString().trim().ifEmpty { null }

    private fun show(id: Int, text: String?) {
        // A null text shows the generic error string instead.
        findViewById<TextView>(id).text = text ?: getString(R.string.something_went_wrong)
    }

    /** "key=1, key=0" as typed. */
    private fun typedPermissions(): ArrayList<ResellPermissionModel> = text(R.id.et_permissions).orEmpty().split(',')
        .mapNotNull { entry -> entry.split('=').takeIf { it.size == 2 }?.let { ResellPermissionModel(it[0].trim(), it[1].trim().toIntOrNull() ?: 0) } }
        .let { ArrayList(it) }

    /** Pays [orderId] through the gateway, then hands over its transaction id. */
    private fun pay(orderId: String?, amount: Long, then: (orderId: String, transactionId: String) -> Unit) {
        // The id is kept even if the steps below stop, so a later signed-payload or order call
        // reuses it.
        this.orderId = orderId
        show(R.id.tv_amount, getString(R.string.oo_order_amount, orderId, amount))
        // This is null when there is no order id or the gateway returns no transaction. Either
        // case shows a message and calls no presenter.
        val transactionId = orderId?.let { PaymentGateway.pay(it, amount) }
        if (orderId == null || transactionId == null) showMessage(getString(R.string.payment_not_completed))
        else then(orderId, transactionId)
    }

    /**
     * The student's path ends in presenter2.subscribeCourse, with the coupon state and redemption
     * id taken at payment time.
     */
    private fun subscribe(orderId: String?, amount: Long) = pay(orderId, amount) { id, transactionId ->
        presenter2.subscribeCourse(id, transactionId, amount, isSetDefault, stateName, text(R.id.et_state_key),
            isCouponApplied, redemptionId, appliedCoupon)
    }

    /**
     * The store path passes the same arguments to presenter.purchaseCourse.
     */
    private fun purchase(orderId: String?, amount: Long) = pay(orderId, amount) { id, transactionId ->
        presenter.purchaseCourse(id, transactionId, amount, isSetDefault, stateName, text(R.id.et_state_key),
            isCouponApplied, redemptionId, appliedCoupon)
    }

    /**
     * The three progress hooks map onto BaseActivity's single progress bar.
     */
    override fun showProgress() = showLoading()
    override fun dismissProgress() = hideLoading()
    override fun hideProgress() = hideLoading()
    /**
     * All four message hooks write to the same tv_message line, so each one replaces the last.
     */
    override fun showMessage(message: String?) = show(R.id.tv_message, message)
    override fun showError(message: String?) = show(R.id.tv_message, message)
    override fun showErrorMessage(message: String) = show(R.id.tv_message, message)
    override fun showSnackbar(message: String?) = show(R.id.tv_message, message)

    override fun showOverview(overview: GetOverviewModel.OverviewModel?, states: GetOverviewModel.States?) {
        // A missing price gives 0. Every overview load, including the one in refreshList, resets
        // the amount and removes an applied coupon.
        amount = overview?.price ?: 0L
        appliedCoupon = null
        show(R.id.tv_overview, getString(R.string.oo_overview_text, overview?.name, overview?.description.orEmpty(), amount,
            states?.name ?: getString(R.string.oo_none)))
    }

    override fun showCoupons(coupons: CourseCouponsModel?) {
        // Replaced with each list, and set to null when the response has no data.
        redemptionId = coupons?.data?.redeemId
        // A coupon without an amount is listed with 0.
        val rows = coupons?.data?.couponsList.orEmpty().map { getString(R.string.oo_coupon_row, it.code, it.name, it.amount ?: 0L) }
        show(R.id.tv_coupons, if (rows.isEmpty()) getString(R.string.oo_no_coupons) else rows.joinToString("\n"))
    }

    override fun showCouponApplied(data: CartResponseModel.CartData) {
        appliedCoupon = data.couponCode
        // The previous amount is kept when the server sends none. For example, a price of 500 and
        // a data.amount of 400 make 400 the amount paid at checkout.
        amount = data.amount ?: amount
        show(R.id.tv_amount, getString(R.string.oo_coupon_applied, data.couponCode ?: getString(R.string.oo_none), amount))
    }

    override fun showOrderSummary(data: CartResponseModel.CartData) {
        appliedCoupon = data.couponCode
        amount = data.amount ?: amount
        show(R.id.tv_amount, getString(R.string.oo_order_summary, amount, data.couponCode ?: getString(R.string.oo_none)))
    }

    override fun showGateways(response: GatewaysPayloadResponse) =
        show(R.id.tv_gateways, getString(R.string.oo_gateways, response.data.orEmpty().joinToString { it.name.orEmpty() }))

    override fun showBatchTabs(settings: BatchTabsOrderSettings) =
        show(R.id.tv_tabs, getString(R.string.oo_course_tabs, settings.tabs.orEmpty().joinToString()))

    override fun showBatchTabOrder(settings: BatchTabsOrderSettings) =
        show(R.id.tv_tabs, getString(R.string.oo_batch_tabs, settings.tabs.orEmpty().joinToString()))

    override fun setInstallmentActive(isActive: Boolean) = show(R.id.tv_status, getString(R.string.oo_installment_active))

    override fun setOpenModal(isOpenModal: Boolean) =
        show(R.id.tv_status, getString(if (isOpenModal) R.string.oo_publish_modal_open else R.string.oo_publish_modal_closed))

    override fun refreshList() {
        show(R.id.tv_status, getString(R.string.oo_list_refreshed))
        // Reloading the overview also clears appliedCoupon and restores the list price.
        presenter2.getOverview(courseId, false)
    }

    override fun onCourseDeleted() = show(R.id.tv_status, getString(R.string.oo_course_deleted))

    override fun onSubscribed() = show(R.id.tv_status, getString(R.string.oo_course_purchased))

    override fun finishScreen() = finish()

    /**
     * Pays the current amount. The gateway order id and timeout are not read.
     */
    override fun openPaymentGateway(orderId: String?, gatewayOrderId: String?, gatewayTimeout: Long?) = purchase(orderId, amount)

    /**
     * Uses the payload's amount when there is one, otherwise the current amount.
     */
    override fun startPayment(payload: SignedPayloadResponse.SignedPayload) = purchase(payload.orderId, payload.amount ?: amount)

    override fun openGateway(orderId: String?, gatewayOrderId: String?, gatewayTimeout: Long?) = subscribe(orderId, amount)

    /**
     * Same fallback as startPayment, but it completes through subscribe.
     */
    override fun openPayment(payload: SignedPayloadResponse.SignedPayload) = subscribe(payload.orderId, payload.amount ?: amount)

    companion object {
        // Intent extra key the course id is read from. A missing extra gives course 0.
        const val EXTRA_COURSE_ID = "courseId"
    }
}
