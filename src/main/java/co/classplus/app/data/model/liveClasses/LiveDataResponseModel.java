/*
 * Reads a live-session response: the outer model wraps one LiveSession, whose id, name and URL are
 * exposed only through getters.
 */
package co.classplus.app.data.model.liveClasses;

/** A live session the user can join. */
public class LiveDataResponseModel {
    private LiveSession data;

    public LiveSession getData() {
        return data;
    }

    public static class LiveSession {
        private int sessionId;
        private String name;
        private String url;

        public int getSessionId() {
            return sessionId;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
