/*
 * Exposes three mutable static int values, assigned when the class loads.
 */
package app.res.ids;

public abstract class LayoutIds {
    public static int layoutA = 2131427466;
    public static int layoutB = 2131427467;
    public static int layoutC = 2131427469;
}
