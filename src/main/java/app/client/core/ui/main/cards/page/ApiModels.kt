package app.client.core.ui.main.cards.page

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class CamsPageResponse
