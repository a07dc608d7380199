package co.classplus.app.data.model.videostore.overview

/** The answer to a paid order's confirmation; showMessage set means show messageText instead. */
class SubscribeCartResponseModel {
    var subscribeCartDataModel: SubscribeCartDataModel? = null

    class SubscribeCartDataModel {
        /**
         * Holds a string rather than a boolean; per the class comment, being set is what matters.
         */
        var showMessage: String? = null
        var messageText: String? = null
    }
}

/** The coupon that gives the student the biggest discount on a course. */
class CourseMaxDiscountCouponModel {
    var data: Data? = null

    class Data {
        var optimumCoupon: OptimumCoupon? = null
    }

    class OptimumCoupon {
        var coupon: CourseCouponsModel.Coupon? = null
        var maxDiscount: Long? = null
        /**
         * Reads false when the body omits it.
         */
        var hasCoupon: Boolean = false
    }
}
