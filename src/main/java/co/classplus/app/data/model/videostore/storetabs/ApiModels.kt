package co.classplus.app.data.model.videostore.storetabs

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class TabsListModel
