// Build placeholder: lets the files that name SampleFragment compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package app.sample;

public class SampleFragment extends androidx.fragment.app.Fragment {}
