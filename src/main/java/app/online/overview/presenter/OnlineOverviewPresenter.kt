/*
 * Declares the store-side presenter behind the course screen: publishing, featuring, deleting, tab
 * settings, installments, resell permissions, and the cart, order-summary and order steps leading
 * to purchaseCourse.
 */
package app.online.overview.presenter

import android.os.Bundle
import app.base.MvpPresenter
import co.classplus.app.data.model.videostore.overview.ResellPermissionModel

/** The tutor's and store's actions on an online course. */
interface OnlineOverviewPresenter<V : OnlineOverviewView> : MvpPresenter<V> {
    fun setActiveInstallment(courseId: Int, activeInstallmentId: Int)
    fun fetchBatchTabs(courseId: Int)
    fun createCart(courseId: Int, redemptionId: String?, currentAmount: Long?, couponCode: String?, isCouponApplied: Int, deliveryAddressId: Int?, installmentId: Int?)
    /**
     * The screen sends 1 to publish and 0 to unpublish.
     */
    fun updatePublishStatus(courseId: Int, status: Int)
    /**
     * The amount is an Int here, while the other calls take a Long currentAmount.
     */
    fun fetchGateways(amount: Int?, state: String?)
    fun fetchOrderSummary(gatewayCode: String?, courseId: Int, redemptionId: String?, currentAmount: Long?, couponCode: String?, isCouponApplied: Int, deliveryAddressId: Int?, state: String?, installmentId: Int?, installmentNumbers: ArrayList<Int>?)
    fun createOrder(courseId: Int, redemptionId: String?, currentAmount: Long?, couponCode: String?, isCouponApplied: Int, orderId: String?, deliveryAddressId: Int?, installmentId: Int?, installmentNumbers: ArrayList<Int>?)
    fun deleteCourse(courseId: Int)
    fun markFeatured(courseId: Int, status: Int)
    fun retryFailedRequest(bundle: Bundle?, from: String?)
    /**
     * The screen calls this only after the gateway returns a transaction id. The two installment
     * arguments default to null, so callers may leave them out.
     */
    fun purchaseCourse(orderId: String, transactionid: String, amount: Long, isSetDefault: Boolean, selectedStateName: String, selectedStateKey: String?, isCouponApplied: Int, redemptionId: String?, couponCode: String?, installmentId: Int? = null, installmentNumbers: ArrayList<Int>? = null)
    /**
     * Each entry pairs a key with an Int value parsed from the screen's text.
     */
    fun updateSharedPermissions(courseId: Int, sharedPermissions: ArrayList<ResellPermissionModel>)
}
