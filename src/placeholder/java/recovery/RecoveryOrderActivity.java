// Build placeholder: lets the files that name RecoveryOrderActivity compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package recovery;

public class RecoveryOrderActivity extends android.app.Activity {
    public static String orderTypeKey1 = "KEY_ORDETYPE1";
    public static String orderTypeKey2 = "KEY_ORDETYPE2";
}
