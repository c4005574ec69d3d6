// Build placeholder: lets the files that name RecoveryHomeFragment compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package app.recover;

public class RecoveryHomeFragment extends androidx.fragment.app.Fragment {}
