package co.classplus.app.data.model.videostore.content

/** A course's content item (a video or a document) as the course endpoints send it. */
class ContentBaseModel {
    var id: Int = 0
    var name: String? = null
    var description: String? = null
    var status: Int? = null
    var url: String? = null
    var vidKey: String? = null
    var duration: String? = null
    /**
     * A primitive, so an absent value reads as 0 rather than null.
     */
    var durationInMiliSecond: Long = 0
    var courseName: String? = null
    var expiryDate: String? = null
    var host: String? = null
    /**
     * Nullable, so "no saved position" (null) is kept apart from a position of 0.
     */
    var lastSeek: Long? = null
    var videoCountAvailable: Int? = null
    var videoDurationAvailable: Long? = null
    var videoMaxDuration: Long? = null
    var videoMaxCount: Int? = null
    var securedDownloads: Int? = null
    var isAllowOutSideAppPdfDownload: Boolean? = null
}
