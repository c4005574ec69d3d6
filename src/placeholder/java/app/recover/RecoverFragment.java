// Build placeholder: lets the files that name RecoverFragment compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package app.recover;

public class RecoverFragment extends androidx.fragment.app.Fragment {}
