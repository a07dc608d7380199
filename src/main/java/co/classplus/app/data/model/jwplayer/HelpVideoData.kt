package co.classplus.app.data.model.jwplayer

/** A help video offered on a screen. */
class HelpVideoData {
    var title: String? = null
    /**
     * This is nullable, so check it before opening the video.
     */
    var link: String? = null
}
