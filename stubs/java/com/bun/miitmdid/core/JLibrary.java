// Stand-in for MSA device-identifier SDK (miit_mdid AAR, not served here):
// com.bun.miitmdid.core.JLibrary. A plain stand-in: there is no identifier service to start.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static void InitEntry(Context context) {
        Log.i("JLibrary", "InitEntry: no MSA service in this build");
    }
}
