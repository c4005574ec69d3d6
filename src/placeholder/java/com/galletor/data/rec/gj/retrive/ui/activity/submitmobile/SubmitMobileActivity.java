// Build placeholder: lets the files that name SubmitMobileActivity compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package com.galletor.data.rec.gj.retrive.ui.activity.submitmobile;

public class SubmitMobileActivity extends android.app.Activity {}
