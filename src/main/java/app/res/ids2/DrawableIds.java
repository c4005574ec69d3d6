/*
 * Holds three drawable resource ids as static int fields that any code can reassign.
 */
package app.res.ids2;

public abstract class DrawableIds {
    public static int iconPrimary = 0x7f08020a;
    public static int iconSecondary = 0x7f08020b;
    public static int iconTertiary = 0x7f08020c;
}
