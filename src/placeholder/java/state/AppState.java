// Build placeholder: lets ProductPagerAdapter compile until the real order tab joins the build.
// Whoever writes the real state/AppState.java in src/main/java deletes this one.
package state;

public class AppState extends androidx.fragment.app.Fragment {
    public static boolean submitted;
}
