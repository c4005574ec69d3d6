// Build placeholder: lets the files that name MineFragment compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package app.mine;

public class MineFragment extends androidx.fragment.app.Fragment {}
