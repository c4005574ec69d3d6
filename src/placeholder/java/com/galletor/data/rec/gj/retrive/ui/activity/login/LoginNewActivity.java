// Build placeholder: lets the files that name LoginNewActivity compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package com.galletor.data.rec.gj.retrive.ui.activity.login;

public class LoginNewActivity extends android.app.Activity {}
