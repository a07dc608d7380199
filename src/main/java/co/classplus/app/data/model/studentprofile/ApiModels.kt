package co.classplus.app.data.model.studentprofile

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class TabsResponseModel
/**
 * No field uses T; it only names the payload type where the class is used.
 */
class TabListResponseDataModel<T>
