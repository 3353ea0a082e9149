/*
 * An exception carrying a numeric failure type and an HTTP status code for network jobs. Both are
 * fixed at construction and exposed through getters and toString.
 */
package hh.hh.hh.lflw.hh.infostream.common.network;

/**
 * Failure of a network job. The type tells what failed: 1 the HTTP request (statusCode holds the
 * HTTP code, 0 when no response came), 3 a download, 5 a response that could not be parsed.
 */
public class NetException extends Exception {
    private final int mExceptType;
    private final int mStatusCode;

    public NetException(int type) {
        super();
        mExceptType = type;
        // The status code is 0 when none is given.
        mStatusCode = 0;
    }

    public NetException(int type, String message, int statusCode) {
        super(message);
        mExceptType = type;
        mStatusCode = statusCode;
    }

    public NetException(int type, int statusCode, Throwable cause) {
        // With only a cause, getMessage returns the cause's toString, as the Exception constructor
        // sets it.
        super(cause);
        mExceptType = type;
        mStatusCode = statusCode;
    }

    public int getExceptType() {
        return mExceptType;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String toString() {
        return "NetException{" +
                "type=" + mExceptType +
                ", statusCode=" + mStatusCode +
                ", message=" + getMessage() +
                '}';
    }
}
