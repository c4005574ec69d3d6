// Stand-in for youth Banner 1.4.x com.youth.banner.BannerConfig (com.youth.banner:banner:1.4.10,
// not served here): the style and gravity values Banner reads.
package com.youth.banner;

public class BannerConfig {
    /** setBannerStyle: no indicator, or a row of dots. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    /** setIndicatorGravity. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
    /** Default delay between pages, ms. */
    public static final int TIME = 2000;
}
