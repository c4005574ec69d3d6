/*
 * Exposes three mutable static int values, assigned when the class loads.
 */
package app.res.ids;

public abstract class DrawableIds {
    public static int drawableA = 2131230830;
    public static int drawableB = 2131230831;
    public static int drawableC = 2131231895;
}
