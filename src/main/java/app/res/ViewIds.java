/*
 * View ids from the app's R class, under app.res names.
 */
package app.res;

public abstract class ViewIds {
    public static int dialog_root = com.galletor.data.rec.gj.R.id.dialog_root;
    public static int first_option = com.galletor.data.rec.gj.R.id.first_option;
}
