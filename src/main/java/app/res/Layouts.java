/*
 * Layout resource ids from the app's R class, exposed under app.res names. Each field holds the
 * value its R layout constant has when the class loads.
 */
package app.res;

public abstract class Layouts {
    public static int dialog_alert = com.galletor.data.rec.gj.R.layout.dialog_alert;
    public static int dialog_confirm = com.galletor.data.rec.gj.R.layout.dialog_confirm;
    public static int dialog_countdown = com.galletor.data.rec.gj.R.layout.dialog_countdown;
    public static int dialog_option = com.galletor.data.rec.gj.R.layout.dialog_option;
    public static int dialog_single_action = com.galletor.data.rec.gj.R.layout.dialog_single_action;
    public static int dialog_tip = com.galletor.data.rec.gj.R.layout.dialog_tip;
    public static int fragmentStorage = com.galletor.data.rec.gj.R.layout.fragment_storage;
    /**
     * The field and layout names differ here: dialogGif holds dialog_hf_gif. The camel-case fields
     * hold snake-case layouts made of the same words.
     */
    public static int dialogGif = com.galletor.data.rec.gj.R.layout.dialog_hf_gif;
    public static int activityVideoScanner = com.galletor.data.rec.gj.R.layout.activity_video_scanner;
    public static int activityVideoExported = com.galletor.data.rec.gj.R.layout.activity_video_exported;
    public static int activityVideoDetail = com.galletor.data.rec.gj.R.layout.activity_video_detail;
    public static int fragmentPicVideoManage = com.galletor.data.rec.gj.R.layout.fragment_pic_video_manage;
    public static int activitySetting = com.galletor.data.rec.gj.R.layout.activity_setting;
}
