package cc.quicklogin.common.exception;

/**
 * Stands in for the one-click-login SDK's error codes.
 */
public final class ErrorCodes {
    public static final WebException CONFIG_FAILED = new WebException(1001, "get config failed");
    public static final WebException CT_PREFETCH_FAILED = new WebException(2001, "China Telecom prefetch failed");
    public static final WebException CT_SDK_NOT_FOUND = new WebException(2002, "China Telecom SDK not found");
}
