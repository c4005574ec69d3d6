/*
 * Reads the OAID from a device content provider by querying its URI and taking the
 * device_ids_grndid column of the first row, returning null when the context, cursor or row is
 * missing.
 */
package app.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class NubiaOaidProvider implements com.alipay.sdk.m.c.b {
    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String oaid = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                oaid = (cursor.getString(cursor.getColumnIndex("device_ids_grndid")));
            }
            cursor.close();
        }
        return oaid;
    }
}
