/*
 * Keeps DownloadItem records in one SQLite table: add writes every property through
 * toContentValues, getIndex counts earlier rows to give a position, and remove deletes by video
 * id. SQLiteOpenHelper opens the file lazily on the first database access and builds the table
 * then. Because video_id is UNIQUE and add uses CONFLICT_REPLACE, adding an id that already exists
 * deletes the old row and inserts a fresh one with a new rowid, so that item's getIndex position
 * can change.
 */
package app.data.local.download

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import javax.inject.Inject

/**
 * The downloads kept on the device: one row per [DownloadItem], keyed by its video id.
 */
class DownloadStore @Inject constructor(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * SQLiteOpenHelper calls this once, on the first readableDatabase or writableDatabase access
     * when the file does not exist yet; each column is NOT NULL exactly where the matching
     * DownloadItem property has a non-null Kotlin type.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // No INTEGER PRIMARY KEY is declared, so rows carry SQLite's implicit rowid, which
        // getIndex orders by; the UNIQUE constraint on video_id is the conflict that add replaces
        // on.
        db.execSQL(
            """
            CREATE TABLE $TABLE (
                $COL_VIDEO_ID TEXT NOT NULL UNIQUE,
                $COL_NAME TEXT,
                $COL_DESCRIPTION TEXT,
                $COL_STATUS INTEGER NOT NULL,
                $COL_CONTENT_TYPE TEXT NOT NULL,
                $COL_URL TEXT,
                $COL_COURSE_ID INTEGER NOT NULL,
                $COL_VID_KEY TEXT,
                $COL_DURATION INTEGER NOT NULL,
                $COL_COURSE_NAME TEXT,
                $COL_EXPIRY_DATE TEXT,
                $COL_DOWNLOAD_STATE INTEGER NOT NULL,
                $COL_CREATED_AT INTEGER NOT NULL,
                $COL_HOST TEXT,
                $COL_LAST_SEEK INTEGER,
                $COL_VIDEO_COUNT_AVAILABLE INTEGER NOT NULL,
                $COL_VIDEO_DURATION_AVAILABLE INTEGER,
                $COL_VIDEO_MAX_DURATION INTEGER,
                $COL_VIDEO_MAX_COUNT INTEGER,
                $COL_VIDEO_MAX_COUNT_FLAG INTEGER NOT NULL,
                $COL_VIDEO_MAX_DURATION_FLAG INTEGER NOT NULL,
                $COL_SECURED_DOWNLOADS INTEGER,
                $COL_PROGRESS INTEGER NOT NULL,
                $COL_FILE_SIZE INTEGER NOT NULL,
                $COL_DOWNLOAD_URL TEXT NOT NULL,
                $COL_FILE_NAME TEXT NOT NULL,
                $COL_LOCAL_PATH TEXT NOT NULL,
                $COL_LOCAL_URL TEXT NOT NULL,
                $COL_FOLDER_ID TEXT,
                $COL_ALLOW_OUTSIDE_APP_PDF_DOWNLOAD INTEGER
            )
            """.trimIndent()
        )
    }

    /**
     * SQLiteOpenHelper calls this only when DB_VERSION is above the version stored in the file;
     * with an empty body, raising DB_VERSION alone leaves existing tables unchanged, so any schema
     * change needs steps here.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Version 1 is the only schema so far.
    }

    /** Stores the item, replacing any row with the same video id; returns the new row id, -1 on failure. */
    fun add(item: DownloadItem): Long =
        writableDatabase.insertWithOnConflict(TABLE, null, item.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE)

    /** The row's 0-based position in the table ordered by rowid, -1 when no row has this video id. */
    fun getIndex(videoId: String): Int =
        readableDatabase.rawQuery(
            "SELECT (SELECT COUNT(*) FROM $TABLE AS earlier WHERE earlier.rowid < target.rowid) FROM $TABLE AS target WHERE target.$COL_VIDEO_ID = ?",
            arrayOf(videoId)
        ).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else -1 }

    /**
     * Deletes the matching row and leaves the rest; an unknown id deletes nothing. Later rows move
     * up one in getIndex: with rows A, B and C at 0, 1 and 2, removing B puts C at 1.
     */
    fun remove(videoId: String) {
        writableDatabase.delete(TABLE, "$COL_VIDEO_ID = ?", arrayOf(videoId))
    }

    /**
     * Puts one entry per column, keyed by the column constants; a property added to DownloadItem
     * is stored only once both a column in onCreate and a put here exist. The Boolean? property
     * becomes 1, 0 or NULL in SQLite.
     */
    private fun DownloadItem.toContentValues() = ContentValues().apply {
        put(COL_VIDEO_ID, videoId)
        put(COL_NAME, name)
        put(COL_DESCRIPTION, description)
        put(COL_STATUS, status)
        put(COL_CONTENT_TYPE, contentType)
        put(COL_URL, url)
        put(COL_COURSE_ID, courseId)
        put(COL_VID_KEY, vidKey)
        put(COL_DURATION, duration)
        put(COL_COURSE_NAME, courseName)
        put(COL_EXPIRY_DATE, expiryDate)
        put(COL_DOWNLOAD_STATE, downloadState)
        put(COL_CREATED_AT, createdAt)
        put(COL_HOST, host)
        put(COL_LAST_SEEK, lastSeek)
        put(COL_VIDEO_COUNT_AVAILABLE, videoCountAvailable)
        put(COL_VIDEO_DURATION_AVAILABLE, videoDurationAvailable)
        put(COL_VIDEO_MAX_DURATION, videoMaxDuration)
        put(COL_VIDEO_MAX_COUNT, videoMaxCount)
        put(COL_VIDEO_MAX_COUNT_FLAG, videoMaxCountFlag)
        put(COL_VIDEO_MAX_DURATION_FLAG, videoMaxDurationFlag)
        put(COL_SECURED_DOWNLOADS, securedDownloads)
        put(COL_PROGRESS, progress)
        put(COL_FILE_SIZE, fileSize)
        put(COL_DOWNLOAD_URL, downloadUrl)
        put(COL_FILE_NAME, fileName)
        put(COL_LOCAL_PATH, localPath)
        put(COL_LOCAL_URL, localUrl)
        put(COL_FOLDER_ID, folderId)
        put(COL_ALLOW_OUTSIDE_APP_PDF_DOWNLOAD, allowOutSideAppPdfDownload)
    }

    /**
     * The same constants build the CREATE statement, the queries and the ContentValues keys;
     * renaming a column here needs an onUpgrade step for existing files, because onCreate does not
     * run on them again.
     */
    companion object {
        private const val DB_NAME = "downloads.db"
        private const val DB_VERSION = 1
        private const val TABLE = "downloads"

        private const val COL_VIDEO_ID = "video_id"
        private const val COL_NAME = "name"
        private const val COL_DESCRIPTION = "description"
        private const val COL_STATUS = "status"
        private const val COL_CONTENT_TYPE = "content_type"
        private const val COL_URL = "url"
        private const val COL_COURSE_ID = "course_id"
        private const val COL_VID_KEY = "vid_key"
        private const val COL_DURATION = "duration"
        private const val COL_COURSE_NAME = "course_name"
        private const val COL_EXPIRY_DATE = "expiry_date"
        private const val COL_DOWNLOAD_STATE = "download_state"
        private const val COL_CREATED_AT = "created_at"
        private const val COL_HOST = "host"
        private const val COL_LAST_SEEK = "last_seek"
        private const val COL_VIDEO_COUNT_AVAILABLE = "video_count_available"
        private const val COL_VIDEO_DURATION_AVAILABLE = "video_duration_available"
        private const val COL_VIDEO_MAX_DURATION = "video_max_duration"
        private const val COL_VIDEO_MAX_COUNT = "video_max_count"
        private const val COL_VIDEO_MAX_COUNT_FLAG = "video_max_count_flag"
        private const val COL_VIDEO_MAX_DURATION_FLAG = "video_max_duration_flag"
        private const val COL_SECURED_DOWNLOADS = "secured_downloads"
        private const val COL_PROGRESS = "progress"
        private const val COL_FILE_SIZE = "file_size"
        private const val COL_DOWNLOAD_URL = "download_url"
        private const val COL_FILE_NAME = "file_name"
        private const val COL_LOCAL_PATH = "local_path"
        private const val COL_LOCAL_URL = "local_url"
        private const val COL_FOLDER_ID = "folder_id"
        private const val COL_ALLOW_OUTSIDE_APP_PDF_DOWNLOAD = "allow_outside_app_pdf_download"
    }
}
