package co.classplus.app.data.network.retrofit;

import java.io.IOException;

/**
 * The one error type network calls hand to presenters: an HTTP error with its status code and the
 * server's message, a network failure, or an unexpected failure.
 */
public class RetrofitException extends RuntimeException {

    private final int code;
    private final String errorMessage;

    /**
     * Private, so every instance comes from one of the three factories below, which set the code.
     */
    private RetrofitException(String errorMessage, Throwable cause, int code) {
        super(errorMessage, cause);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public static RetrofitException httpError(int code, String errorMessage) {
        // There is no cause here: the failure is the server's answer, not a thrown exception.
        return new RetrofitException(errorMessage, null, code);
    }

    public static RetrofitException networkError(IOException exception) {
        // -1 marks that no HTTP response arrived.
        return new RetrofitException(exception.getMessage(), exception, -1);
    }

    /**
     * The message is null when the cause has none.
     */
    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), exception, -1);
    }

    /** HTTP status code, -1 when no response arrived. */
    public int getCode() {
        return code;
    }

    /**
     * getErrorCode, getStatusCode and statusCode all return getCode under other names.
     */
    public int getErrorCode() {
        return getCode();
    }

    public int getStatusCode() {
        return getCode();
    }

    public int statusCode() {
        return getCode();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Same value as getErrorMessage under a second name.
     */
    public String errorMessage() {
        return getErrorMessage();
    }
}
