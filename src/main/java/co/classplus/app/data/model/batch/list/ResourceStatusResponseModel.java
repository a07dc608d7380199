package co.classplus.app.data.model.batch.list;

/** A video resource's status; the video id is attached by the app, the server does not send it. */
public class ResourceStatusResponseModel {
    private String status;
    private String youtubeKey;

    public String getStatus() {
        return status;
    }

    public String getYoutubeKey() {
        return youtubeKey;
    }

    /**
     * This is the only setter here. The id stays null until the app attaches it.
     */
    public void setYoutubeKey(String youtubeKey) {
        this.youtubeKey = youtubeKey;
    }
}
