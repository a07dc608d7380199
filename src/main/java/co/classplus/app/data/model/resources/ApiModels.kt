package co.classplus.app.data.model.resources

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class AddBatchVideoResponseModel
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class FreeResourceV2ApiModel
class YoutubeItemModel
