/*
 * Holds one layout resource id as a static int field that any code can reassign.
 */
package app.res.ids2;

public abstract class LayoutIds {
    public static int storageLayout = 0x7f0b00de;
}
