/*
 * One fixed style literal plus three aliases, dialogTheme, CodeDialog and dialog_style, all
 * initialized from the same R.style entry.
 */
package app.res;

public abstract class StyleIds {
    public static int style7f1002da = 2131755738;
    public static int dialogTheme = com.galletor.data.rec.gj.R.style.gif_dialog;
    public static int CodeDialog = com.galletor.data.rec.gj.R.style.gif_dialog;
    public static int dialog_style = com.galletor.data.rec.gj.R.style.gif_dialog;
}
