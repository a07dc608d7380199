/*
 * Tests OnlineOverviewActivity for course 5 against the BackendRule backend and the static
 * PaymentGateway. start() resets the gateway, launches the screen with the course id extra and
 * idles so the first overview load finishes. In these tests a checkout made without
 * approveNextPayment() ends with "Payment was not completed" and no subscribe call. Failures
 * injected with failNext show in tv_error, and btn_retry resends the failed request. Assertions
 * read request bodies from backend.calls and the arrays in the backend's state.
 */
package app.online.overview.presenter

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.BackendRule
import app.data.prefs.AppPrefStore
import app.payment.PaymentGateway
import co.classplus.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnlineOverviewActivityTest {
    @get:Rule
    val rule = BackendRule()

    private val backend get() = rule.backend
    private lateinit var screen: OnlineOverviewActivity

    @Before
    fun start() {
        // The gateway is static, so an approval left over from one test must not carry into the
        // next.
        PaymentGateway.reset()
        val intent = Intent(ApplicationProvider.getApplicationContext(), OnlineOverviewActivity::class.java)
            .putExtra(OnlineOverviewActivity.EXTRA_COURSE_ID, 5)
        screen = Robolectric.buildActivity(OnlineOverviewActivity::class.java, intent).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) {
        screen.findViewById<View>(id).performClick()
        idle()
    }

    private fun type(id: Int, value: String) = screen.findViewById<EditText>(id).setText(value)

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun errorShown() = screen.findViewById<View>(R.id.tv_error).visibility == View.VISIBLE

    /**
     * The backend's record of completed subscriptions.
     */
    private val subscriptions get() = backend.state.getAsJsonArray("subscriptions")

    @Test
    fun checkoutSubscribesOnlyAfterTheGatewayPaysAndFinishes() {
        assertTrue(text(R.id.tv_overview).contains("Physics Foundation"))

        click(R.id.btn_checkout)
        // Without an approved payment, no subscribe call is made and the screen stays open.
        assertEquals("Payment was not completed", text(R.id.tv_message))
        assertTrue(backend.calls("/v2/course/cart/subscribe").isEmpty())
        assertFalse(screen.isFinishing)

        PaymentGateway.approveNextPayment()
        click(R.id.btn_checkout)
        // With the payment approved, the screen finishes and the backend holds one subscription at
        // the full price of 4999.
        assertTrue(screen.isFinishing)
        assertEquals(1, subscriptions.size())
        assertEquals(4999L, subscriptions[0].asJsonObject["amount"].asLong)
    }

    @Test
    fun signedPayloadOrderAndPaymentCarryTheCouponAmount() {
        click(R.id.btn_coupons)
        assertTrue(text(R.id.tv_coupons).contains("FLAT500: Flat 500 off (500 off)"))
        type(R.id.et_coupon, "FLAT500")
        click(R.id.btn_apply_coupon)
        // 4999 minus the 500 coupon gives 4499.
        assertEquals("Amount after coupon FLAT500: 4499", text(R.id.tv_amount))

        PaymentGateway.approveNextPayment()
        click(R.id.btn_signed_payload)
        val sent = backend.calls("/v2/course/cart/subscribe").single().body
        // The discounted total and the coupon code both go out in the subscribe body.
        assertEquals(4499L, sent["totalAmount"].asLong)
        assertEquals("FLAT500", sent["couponCode"].asString)
        assertEquals(1, subscriptions.size())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun storeActionsShowTheirResults() {
        click(R.id.btn_course_tabs)
        assertEquals("Course tabs: Overview, Videos, Tests, Files", text(R.id.tv_tabs))
        type(R.id.et_batch, "PHY-B")
        click(R.id.btn_batch_tabs)
        assertEquals("Batch tabs: Students, Resources", text(R.id.tv_tabs))
        type(R.id.et_installment, "12")
        // Only the next installment call fails, so the retry succeeds and the endpoint is called
        // twice.
        backend.failNext("/v2/course/installment/active", 500, "Server busy")
        click(R.id.btn_installment)
        assertEquals("Server busy", text(R.id.tv_error))
        click(R.id.btn_retry)
        assertEquals("Active installment set", text(R.id.tv_status))
        assertEquals(2, backend.calls("/v2/course/installment/active").size)
        click(R.id.btn_featured)
        assertEquals("Course marked as featured", text(R.id.tv_message))
        type(R.id.et_permissions, "canEditContent=1")
        click(R.id.btn_permissions)
        // The result also lists canSetPrice=1, which was not typed in.
        assertEquals("Reseller permissions updated: canEditContent=1, canSetPrice=1", text(R.id.tv_message))
        type(R.id.et_coupon, "WELCOME10")
        click(R.id.btn_order_summary)
        assertEquals("Order summary: 4599 (coupon: WELCOME10)", text(R.id.tv_amount))
    }

    @Test
    fun theDefaultStateIsSavedOnlyAfterASuccessfulPurchase() {
        type(R.id.et_state, "Karnataka")
        type(R.id.et_state_key, "KA")
        screen.findViewById<CheckBox>(R.id.cb_default_state).isChecked = true
        // Payment is approved but the subscribe call fails, so the purchase does not complete.
        backend.failNext("/v2/course/cart/subscribe", 500, "Server busy")
        PaymentGateway.approveNextPayment()
        click(R.id.btn_create_cart)
        assertEquals("Server busy", text(R.id.tv_error))
        // Nothing is stored while the purchase has failed.
        assertNull(AppPrefStore(screen).overviewStates)

        click(R.id.btn_retry)
        assertEquals("Course purchased", text(R.id.tv_status))
        // The state is saved once the retry completes the purchase, with one subscription
        // recorded.
        assertEquals("Karnataka", AppPrefStore(screen).overviewStates?.name)
        assertEquals(1, subscriptions.size())
    }

    @Test
    fun aRetriedPurchaseOrSubscriptionResendsItsInstallment() {
        // The two methods take the installment id and the number list in different argument
        // positions; both are sent and checked the same way.
        listOf<() -> Unit>(
            { screen.presenter.purchaseCourse("o1", "t1", 4999, false, "", null, 0, null, null, 3, arrayListOf(1, 2)) },
            { screen.presenter2.subscribeCourse("o1", "t1", 4999, false, "", null, 0, null, null, arrayListOf(1, 2), 3) }
        ).forEach { send ->
            backend.failNext("/v2/course/cart/subscribe", 500, "Server busy")
            send()
            click(R.id.btn_retry)
        }
        val sent = backend.calls("/v2/course/cart/subscribe").map { it.body }
        // Four bodies: each of the two senders makes a failed call and then a retried call, and
        // every body carries installment 3 and the list [1,2].
        assertEquals(List(4) { 3 to "[1,2]" }, sent.map { it["installmentId"]?.asInt to it["installmentNumbers"]?.toString() })
    }

    @Test
    fun publishOpensTheModalOrRefreshesTheList() {
        click(R.id.btn_unpublish)
        assertEquals("Publish dialog opened", text(R.id.tv_status))
        // Each action fetches course 5, so the count rises by one per click.
        assertEquals(1, backend.calls("/v2/course/5").size)

        click(R.id.btn_publish)
        assertEquals("List refreshed", text(R.id.tv_status))
        assertEquals(2, backend.calls("/v2/course/5").size)
    }

    @Test
    fun deleteIgnoresA406AndRetriesOtherErrors() {
        val course = backend.state.getAsJsonObject("courseStore").getAsJsonObject("5")
        // With deletable false the backend refuses the delete, and the screen shows no error for
        // it.
        course.addProperty("deletable", false)
        click(R.id.btn_delete)
        assertFalse(errorShown())

        course.remove("deletable")
        backend.failNext("/v2/course/delete/5", 500, "Server busy")
        click(R.id.btn_delete)
        assertEquals("Server busy", text(R.id.tv_error))
        click(R.id.btn_retry)
        assertEquals("Course deleted", text(R.id.tv_status))
        // Three calls: the refused one, the injected 500, and the retry.
        assertEquals(3, backend.calls("/v2/course/delete/5").size)
        assertFalse(backend.state.getAsJsonObject("courseStore").has("5"))
    }
}
