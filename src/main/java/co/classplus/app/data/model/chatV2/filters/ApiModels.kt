package co.classplus.app.data.model.chatV2.filters

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class FiltersData
