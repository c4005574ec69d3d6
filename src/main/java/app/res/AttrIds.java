/*
 * Holds animation resource IDs as reassignable static ints: two fixed literals, then two read from
 * R.anim when the class initializes.
 */
package app.res;

public abstract class AttrIds {
    public static int attr7f01000c = 2130771980;
    public static int attr7f01000d = 2130771981;
    public static int advertIn = com.galletor.data.rec.gj.R.anim.warm_prompt_in;
    public static int advertOut = com.galletor.data.rec.gj.R.anim.warm_prompt_out;
}
