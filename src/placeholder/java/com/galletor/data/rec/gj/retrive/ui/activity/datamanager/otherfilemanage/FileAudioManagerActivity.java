// Build placeholder: lets the files that name FileAudioManagerActivity compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager.otherfilemanage;

public class FileAudioManagerActivity extends android.app.Activity {
    public static void launch(android.content.Context context, String fileType) {}
}
