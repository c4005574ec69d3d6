package com.yq.pay.price;

import android.content.Context;

import com.galletor.data.rec.gj.R;

public class PriceUtil {

    /** The app's WeChat app id, from the string resource wx_app_id. */
    public static String getWxAppid(Context context) {
        // Throws Resources.NotFoundException if the resource is missing from this build.
        return context.getString(R.string.wx_app_id);
    }
}
