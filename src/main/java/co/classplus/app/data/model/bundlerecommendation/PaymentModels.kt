package co.classplus.app.data.model.bundlerecommendation

/** A cart or order created for checkout. */
class CartResponseModel {
    /**
     * This starts as an empty CartData rather than null. Its fields stay null until they are
     * filled.
     */
    var data: CartData = CartData()

    class CartData {
        var orderId: String? = null
        var gatewayOrderId: String? = null
        var gatewayTimeout: Long? = null
        var amount: Long? = null
        var couponCode: String? = null
    }
}

/** The payment gateways the user can pay with. */
class GatewaysPayloadResponse {
    /**
     * This is null when no gateways come back, which is different from an empty list.
     */
    var data: ArrayList<Gateway>? = null

    class Gateway {
        var code: String? = null
        var name: String? = null
    }
}

/** A signed payment payload for an order. */
class SignedPayloadResponse {
    var data: SignedPayload? = null

    class SignedPayload {
        var orderId: String? = null
        var amount: Long? = null
    }
}
