package co.classplus.app.data.model.chat

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class ChatContactApiModel
