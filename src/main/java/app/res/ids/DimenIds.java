/*
 * Exposes two mutable static int values, assigned when the class loads.
 */
package app.res.ids;

public abstract class DimenIds {
    public static int dimenSmall = 2131165308;
    public static int dimenLarge = 2131165456;
}
