package co.classplus.app.data.model.payments.structure

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class FeeStructureModel
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class FeeStructurePostModel
