// Build placeholder: lets the files that name OrderListActivity compile until its real file joins the build.
// Whoever writes the real class deletes this one.
package app.order;

public class OrderListActivity extends android.app.Activity {}
