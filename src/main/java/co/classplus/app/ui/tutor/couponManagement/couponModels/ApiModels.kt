package co.classplus.app.ui.tutor.couponManagement.couponModels

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class CouponBaseModel
class CouponHistoryBaseModel
class CouponListingBaseModel
class CouponRedemptionBaseModel
class CouponStudentBaseModel
