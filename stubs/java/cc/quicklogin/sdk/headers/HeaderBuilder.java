package cc.quicklogin.sdk.headers;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the one-click-login SDK's common request headers.
 */
public final class HeaderBuilder {

    public static Map<String, String> build(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sdkVersion", "2.0.1");
        headers.put("packageName", context.getPackageName());
        headers.put("model", Build.MODEL);
        return headers;
    }
}
