package co.classplus.app.data.model.liveClasses

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class CreateLiveSessionResponseModel
/**
 * Like the class above, it declares no fields and so it carries no data.
 */
class EndLiveClassResponseModel
class GetLiveSessionDetailsResponse
class LiveAssigneeResponseModel
class LiveClassInfoResponseModel
class LiveClassListingResponseModel
class LiveStreamResponseModel
class SessionEndResponseModel
