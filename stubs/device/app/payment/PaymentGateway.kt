// Stand-in for the payment gateway (billing), which is not rebuilt here. A payment is unpaid unless
// a test's own call approves it first; a paid one gets a transaction id, which the backend stand-in
// checks before it records a purchase.
package app.payment

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object PaymentGateway {

    /** Transaction ids of the payments that went through, with the order each paid. */
    private val paid = ConcurrentHashMap<String, String>()

    @Volatile
    private var approveNext = false

    /** For tests only: the next payment goes through. */
    fun approveNextPayment() {
        approveNext = true
    }

    /** Pays [amount] for [orderId]; the transaction id, or null when the payment was not completed. */
    fun pay(orderId: String, amount: Long): String? {
        if (!approveNext) return null
        approveNext = false
        return "txn_${UUID.randomUUID()}".also { paid[it] = orderId }
    }

    fun isPaid(transactionId: String?): Boolean = transactionId != null && paid.containsKey(transactionId)

    fun reset() {
        paid.clear()
        approveNext = false
    }
}
