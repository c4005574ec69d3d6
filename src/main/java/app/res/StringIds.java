/*
 * Holds six string resource IDs as fixed int literals, none read from R, all in reassignable
 * static fields.
 */
package app.res;

public abstract class StringIds {
    public static int string7f0f002a = 2131689514;
    public static int string7f0f0032 = 2131689522;
    public static int string7f0f009f = 2131689631;
    public static int string7f0f00a8 = 2131689640;
    public static int string7f0f00a9 = 2131689641;
    public static int string7f0f00aa = 2131689642;
}
