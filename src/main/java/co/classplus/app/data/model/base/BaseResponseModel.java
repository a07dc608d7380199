package co.classplus.app.data.model.base;

/** The envelope most endpoints answer with: a message for the user. */
public class BaseResponseModel {
    /**
     * This stays null when the response leaves out a message, so callers must allow for null.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
