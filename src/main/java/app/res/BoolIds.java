/*
 * Exposes one boolean resource ID as a fixed int literal in a public, static, non-final field.
 */
package app.res;

public abstract class BoolIds {
    public static int bool7f06009c = 2131099804;
}
