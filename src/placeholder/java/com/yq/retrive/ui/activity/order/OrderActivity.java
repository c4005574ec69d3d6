// Build placeholder: lets the files that name OrderActivity compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package com.yq.retrive.ui.activity.order;

public class OrderActivity extends android.app.Activity {}
