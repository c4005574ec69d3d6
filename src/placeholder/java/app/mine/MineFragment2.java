// Build placeholder: lets the files that name MineFragment2 compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package app.mine;

public class MineFragment2 extends androidx.fragment.app.Fragment {}
