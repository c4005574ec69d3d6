package cc.quicklogin.sdk.model;

/**
 * Stands in for the one-click-login SDK's carrier app key: app id and secret.
 */
public class AppKeyInfo {
    private final String appId;
    private final String appSecret;

    public AppKeyInfo(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
