/*
 * Holds only integer arrays and integer fields as public static members of an abstract class, with
 * no logic; none is final, so any code can reassign them for every other reader.
 */
package app.res.ids;

public abstract class AttrIds {
    /**
     * Values ascend from first to last, and because the array is public and not final its entries
     * can be changed in place by any caller.
     */
    public static int[] attrIds = {2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142,
            2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151,
            2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903410,
            2130903606, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903627, 2130904020, 2130904249,
            2130904250, 2130904251, 2130904252};
    public static int[] attrIdsX = {2130903890, 2130904030};
    public static int[] attrIdsA = {2130903743};
    public static int[] attrIdsC = {2130904285};
    /**
     * These four fields have no initializer, so they read as zero until something assigns them.
     */
    public static int attrFlagD;
    public static int attrFlagY;
    public static int attrFlagB;
    public static int attrFlagLow;
    /**
     * Each attrValue field holds the number at the end of its own name.
     */
    public static int attrValue1 = 1;
    public static int attrValue2 = 2;
    public static int attrValue3 = 3;
    public static int attrValue4 = 4;
    public static int attrValue5 = 5;
    public static int attrValue6 = 6;
    public static int attrValue7 = 7;
    public static int attrValue8 = 8;
    public static int attrValue9 = 9;
    public static int attrValue10 = 10;
    public static int attrValue11 = 11;
    public static int attrValue12 = 12;
    public static int attrValue13 = 13;
    public static int attrValue14 = 14;
    public static int attrValue15 = 15;
    public static int attrValue17 = 17;
    public static int attrValue18 = 18;
    public static int attrValue19 = 19;
    public static int attrValue20 = 20;
    public static int attrValue21 = 21;
    public static int attrValue22 = 22;
    public static int attrValue23 = 23;
}
