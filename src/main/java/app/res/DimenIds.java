/*
 * Mixes dimension and color IDs: five fixed literals, then values read from R.color and one from
 * R.dimen when the class initializes. No field is final, so a write anywhere changes what every
 * later reader of that field sees.
 */
package app.res;

public abstract class DimenIds {
    public static int dimen7f050021 = 2131034145;
    public static int dimen7f05002e = 2131034158;
    public static int dimen7f050033 = 2131034163;
    public static int dimen7f050039 = 2131034169;
    public static int dimen7f05003b = 2131034171;
    public static int priceSelected = com.galletor.data.rec.gj.R.color.vip_price_selected;
    public static int priceNormal = com.galletor.data.rec.gj.R.color.vip_price_normal;
    public static int textSelected = com.galletor.data.rec.gj.R.color.textSelected;
    public static int textNormal = com.galletor.data.rec.gj.R.color.textNormal;
    public static int mediaGridSize = com.galletor.data.rec.gj.R.dimen.media_grid_size;
    public static int statusTextColor = com.galletor.data.rec.gj.R.color.order_status_text;
    public static int linkColor = com.galletor.data.rec.gj.R.color.linkColor;
}
