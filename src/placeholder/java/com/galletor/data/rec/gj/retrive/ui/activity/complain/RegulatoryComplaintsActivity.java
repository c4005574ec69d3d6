// Build placeholder: lets the files that name RegulatoryComplaintsActivity compile until its real file joins the build.
// Whoever writes the real class deletes this one.
package com.galletor.data.rec.gj.retrive.ui.activity.complain;

public class RegulatoryComplaintsActivity extends android.app.Activity {}
