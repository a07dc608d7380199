/*
 * Carries one queued item: server metadata passed to the constructor, then mutable limit, progress
 * and local-file fields set later; DownloadStore writes every property into a column of its own.
 */
package app.data.local.download

/**
 * A content item queued for offline use. The local fields hold -1 or "-1" until a download fills
 * them.
 */
class DownloadItem(
    var videoId: String,
    var name: String?,
    var description: String?,
    var status: Int,
    var contentType: String,
    var url: String?,
    var courseId: Int,
    var vidKey: String?,
    var duration: Long,
    var courseName: String?,
    var expiryDate: String?,
    var downloadState: Int,
    var createdAt: Long
) {
    var host: String? = null
    var lastSeek: Long? = null
    /**
     * The -1 and 0 defaults keep DownloadStore's NOT NULL columns filled before any real value is
     * known, while the nullable fields are written as SQL NULL instead.
     */
    var videoCountAvailable: Int = -1
    var videoDurationAvailable: Long? = null
    var videoMaxDuration: Long? = null
    var videoMaxCount: Int? = null
    var videoMaxCountFlag: Int = 0
    var videoMaxDurationFlag: Int = 0
    var securedDownloads: Int? = null
    var progress: Int = -1
    var fileSize: Long = -1
    var downloadUrl: String = "-1"
    var fileName: String = "-1"
    var localPath: String = "-1"
    var localUrl: String = "-1"
    var folderId: String? = null
    var allowOutSideAppPdfDownload: Boolean? = null
}
