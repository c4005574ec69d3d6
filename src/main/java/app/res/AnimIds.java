package app.res;

/**
 * Animation resources read by name: the warm-prompt switcher's slide in from the bottom and out to
 * the top.
 */
public abstract class AnimIds {
    public static int anim_bottom_in = com.galletor.data.rec.gj.R.anim.warm_prompt_in;
    public static int anim_top_out = com.galletor.data.rec.gj.R.anim.warm_prompt_out;
    /**
     * The marquee names point at the same two resources as the anim_ pair, so both pairs animate
     * alike.
     */
    public static int marquee_enter_from_bottom = com.galletor.data.rec.gj.R.anim.warm_prompt_in;
    public static int marquee_exit_to_top = com.galletor.data.rec.gj.R.anim.warm_prompt_out;
}
