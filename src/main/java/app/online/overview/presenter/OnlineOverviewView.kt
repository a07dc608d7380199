/*
 * Declares the callbacks both presenters make into the course screen: progress and message hooks,
 * displays of overview, coupons, tabs and gateways, and the hand-offs that start payment.
 */
package app.online.overview.presenter

import android.content.Context
import app.base.MessageView
import co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings
import co.classplus.app.data.model.bundlerecommendation.CartResponseModel
import co.classplus.app.data.model.bundlerecommendation.GatewaysPayloadResponse
import co.classplus.app.data.model.bundlerecommendation.SignedPayloadResponse
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel

/**
 * The online course screen, shared by the tutor's store actions and the student's checkout.
 */
interface OnlineOverviewView : MessageView {
    /**
     * Lets a presenter reach resources through the screen; the activity returns itself.
     */
    val context: Context
    fun showProgress()
    fun dismissProgress()
    fun hideProgress()
    fun showMessage(message: String?)
    fun showError(message: String?)
    fun showErrorMessage(message: String)
    fun setInstallmentActive(isActive: Boolean)
    fun showBatchTabs(settings: BatchTabsOrderSettings)
    fun showBatchTabOrder(settings: BatchTabsOrderSettings)
    /**
     * The activity sends this to the store purchase and openGateway to the student's subscription.
     * Swapping them changes which presenter completes the payment.
     */
    fun openPaymentGateway(orderId: String?, gatewayOrderId: String?, gatewayTimeout: Long?)
    fun openGateway(orderId: String?, gatewayOrderId: String?, gatewayTimeout: Long?)
    fun setOpenModal(isOpenModal: Boolean)
    fun refreshList()
    fun showGateways(response: GatewaysPayloadResponse)
    fun showOrderSummary(data: CartResponseModel.CartData)
    fun showCouponApplied(data: CartResponseModel.CartData)
    /**
     * Same split for signed payloads: startPayment purchases and openPayment subscribes.
     */
    fun startPayment(payload: SignedPayloadResponse.SignedPayload)
    fun openPayment(payload: SignedPayloadResponse.SignedPayload)
    fun onCourseDeleted()
    fun showSnackbar(message: String?)
    fun onSubscribed()
    fun finishScreen()
    /**
     * Both arguments may be null; the activity then shows a price of 0 and no state.
     */
    fun showOverview(overview: GetOverviewModel.OverviewModel?, states: GetOverviewModel.States?)
    fun showCoupons(coupons: CourseCouponsModel?)
}
