// Build placeholder: lets the files that name PicBackupActivity compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager.backup;

public class PicBackupActivity extends android.app.Activity {
    public static void start2(android.content.Context context, int type) {}
}
