/*
 * Declares the checkout presenter: overview loading, fetching and applying coupons, gateways,
 * order creation and the signed payload, then subscribeCourse once payment yields a transaction
 * id.
 */
package app.online.overview.presenter

import android.os.Bundle
import app.base.MvpPresenter

/** The student's checkout of an online course. */
interface OnlineOverviewPresenter2<V : OnlineOverviewView?> : MvpPresenter<V> {
    /**
     * The screen always passes false here.
     */
    fun getOverview(courseId: Int, isFromInstallment: Boolean)
    /**
     * subcategoryId receives the course id and id receives the redemption id. isCouponApplied is 1
     * or 0.
     */
    fun applyCoupon(gatewayCode: String?, subcategoryId: Int, id: String?, paidAmt: Long?, couponCode: String?, isCouponApplied: Int, addressId: Int?, selectedStates: String?, installmentId: Int?, installmentNumbers: ArrayList<Int?>?)
    fun fetchCoupons(courseId: Int)
    fun generateSignedPayload(subcategoryId: Int, id: String?, paidAmt: Long?, couponCode: String?, isCouponApplied: Int, orderId: String?, addressId: Int?, installmentId: Int?, installmentNumbers: ArrayList<Int?>?)
    fun fetchGateways(subcategoryId: Int?, id: String?)
    fun createOrder(subcategoryId: Int, id: String?, paidAmt: Long?, couponCode: String?, isCouponApplied: Int, addressId: Int?, installmentId: Int?)
    /**
     * The screen calls this only after a transaction id exists. The installment lists default to
     * null.
     */
    fun subscribeCourse(orderId: String, razorpayTransactionId: String, paidAmt: Long, selectedDefaultState: Boolean, selectedState: String, selectedStateKey: String?, isCouponApplied: Int, installmentStart: String?, couponCode: String?, installmentNumbers: ArrayList<Int?>? = null, installmentId: Int? = null)
    fun onPaymentResult(bundle: Bundle?, tag: String?)
}
