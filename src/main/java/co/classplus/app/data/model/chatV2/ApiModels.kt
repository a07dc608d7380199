package co.classplus.app.data.model.chatV2

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class CategoryPostResponseModel
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class CategoryResponseModel
class ChatUsersResponseModel
class ConversationMessagesResponse
class ConversationModelV2
class ReportAbusiveChat
class ReportConversationModel
