// Build placeholder: lets the files that name UserCenterFragment compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package app.mine;

public class UserCenterFragment extends androidx.fragment.app.Fragment {}
