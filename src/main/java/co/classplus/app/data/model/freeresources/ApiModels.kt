package co.classplus.app.data.model.freeresources

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class FolderDetailModel
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class MultilevelFolderResponse
class NewAddedTagModel
class TagsListModel
