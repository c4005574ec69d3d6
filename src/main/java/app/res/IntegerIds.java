/*
 * Holds four fixed integer-resource literals, but its last three fields read from R.drawable, so
 * despite the class name those values are drawable IDs.
 */
package app.res;

public abstract class IntegerIds {
    public static int integer7f0c0000 = 2131492864;
    public static int integer7f0c0001 = 2131492865;
    public static int integer7f0c0038 = 2131492920;
    public static int integer7f0c003b = 2131492923;
    public static int previewImageFirst = com.galletor.data.rec.gj.R.drawable.vip_preview_first;
    public static int previewImageSecond = com.galletor.data.rec.gj.R.drawable.vip_preview_second;
    public static int splash_image = com.galletor.data.rec.gj.R.drawable.splash_image;
}
