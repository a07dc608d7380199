package co.classplus.app.ui.common.videostore.batchdetail.overview

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class AddShipmentAddressModel
