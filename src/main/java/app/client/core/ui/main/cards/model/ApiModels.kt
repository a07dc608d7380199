package app.client.core.ui.main.cards.model

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class CamsBannerResponse
/**
 * Like CamsBannerResponse, these declare no properties to read.
 */
class CamsCardResponse
class CamsWidgetResponse
