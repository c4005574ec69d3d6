package util;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Rounds dp times the screen density to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        // For example, 1.5 dp at density 3 is 4.5, which rounds to 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
