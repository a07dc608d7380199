package app.ui.videostore.courseoverview.presenter

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class ShipmentAddressResponse
/**
 * Like the class above, it declares nothing that could be read.
 */
class ShipmentAddressSaveResponse
