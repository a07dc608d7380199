package co.classplus.app.data.model.caretaker

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class GetCaretakersModel
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class GetTutorsModel
