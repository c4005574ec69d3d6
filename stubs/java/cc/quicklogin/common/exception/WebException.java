package cc.quicklogin.common.exception;

/**
 * Stands in for the one-click-login SDK's error: a code and a message.
 */
public class WebException extends Exception {
    public final int code;

    public WebException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** The same error code with another message. */
    public WebException setMsg(String msg) {
        return new WebException(code, msg);
    }
}
