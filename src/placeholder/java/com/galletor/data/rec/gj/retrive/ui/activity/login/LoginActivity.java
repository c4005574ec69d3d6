// Build placeholder: lets the files that name LoginActivity compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package com.galletor.data.rec.gj.retrive.ui.activity.login;

public class LoginActivity extends android.app.Activity {}
