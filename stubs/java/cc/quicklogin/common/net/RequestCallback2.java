package cc.quicklogin.common.net;

import cc.quicklogin.common.exception.WebException;

/**
 * Stands in for the one-click-login SDK's request callback.
 */
public interface RequestCallback2 {
    void onSuccess(String result);

    void onFailure(WebException error);
}
