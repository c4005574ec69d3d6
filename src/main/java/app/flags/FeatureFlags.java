/*
 * Holds two global, mutable boolean switches; each stays false until some code assigns it.
 */
package app.flags;

public abstract class FeatureFlags {

    public static boolean vipEnabled;

    public static boolean cleanupEnabled;
}
