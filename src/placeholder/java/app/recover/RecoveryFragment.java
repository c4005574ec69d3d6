// Build placeholder: lets the files that name RecoveryFragment compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package app.recover;

public class RecoveryFragment extends androidx.fragment.app.Fragment {}
