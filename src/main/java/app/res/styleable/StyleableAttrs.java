/*
 * Holds six public static int arrays, each listing its values in ascending order, and an index
 * field that starts at zero; none is final, so any caller can overwrite them.
 */
package app.res.styleable;

public abstract class StyleableAttrs {

    public static int attrIndex;

    public static int[] styleableAttrsA = {16843173, 16843551, 16844359, 2130903094, 2130903665};

    public static int[] styleableAttrsB = {2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555};

    public static int[] styleableAttrsC = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903547, 2130903556, 2130903557,
            2130903558, 2130904284};

    public static int[] styleableAttrsD = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};

    public static int[] styleableAttrsE = {16843173, 16844052};

    public static int[] styleableAttrsF = {2130904108};
}
