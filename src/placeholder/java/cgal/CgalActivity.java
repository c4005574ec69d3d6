// Build placeholder: lets the files that name CgalActivity compile until its real file joins the build.
// Whoever writes the real class deletes this one.
package cgal;

public class CgalActivity extends android.app.Activity {}
