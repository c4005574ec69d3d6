/*
 * Collects drawable resource IDs as public static ints that callers read directly, with no methods
 * or instances involved. The first group are fixed int literals named in hex; the rest are copied
 * from R.drawable when the class initializes. Several fields alias the same R entry, and because
 * none is final, a write to one field changes only that field, and every later reader of it sees
 * the new value.
 */
package app.res;

/**
 * Declared abstract with no members but static fields, so it cannot be instantiated directly and
 * serves only as a holder of values.
 */
public abstract class DrawableIds {
    /**
     * These hex-named fields are plain literals fixed at compile time; unlike the R-backed fields
     * further down, they keep their values when R is regenerated, so they must be updated by hand
     * if the resource table changes.
     */
    public static int drawable7f07005b = 2131165275;
    public static int drawable7f070064 = 2131165284;
    public static int drawable7f070065 = 2131165285;
    public static int drawable7f070066 = 2131165286;
    public static int drawable7f07009f = 2131165343;
    public static int drawable7f0700a0 = 2131165344;
    public static int drawable7f0700a2 = 2131165346;
    public static int drawable7f0700a7 = 2131165351;
    public static int drawable7f0700aa = 2131165354;
    public static int drawable7f0700ae = 2131165358;
    public static int drawable7f0700af = 2131165359;
    public static int drawable7f0700b0 = 2131165360;
    public static int drawable7f0700bc = 2131165372;
    public static int drawable7f0700c8 = 2131165384;
    public static int drawable7f0700ca = 2131165386;
    public static int drawable7f0700d0 = 2131165392;
    public static int drawable7f0700d7 = 2131165399;
    public static int drawable7f0700de = 2131165406;
    public static int drawable7f0700e4 = 2131165412;
    public static int drawable7f0700e5 = 2131165413;
    public static int drawable7f0700eb = 2131165419;
    public static int drawable7f0700ec = 2131165420;
    public static int drawable7f0700ed = 2131165421;
    public static int drawable7f0700ee = 2131165422;
    public static int drawable7f0700f0 = 2131165424;
    public static int drawable7f0700f1 = 2131165425;
    public static int drawable7f0700f2 = 2131165426;
    public static int drawable7f070104 = 2131165444;
    public static int drawable7f070105 = 2131165445;
    public static int drawable7f070106 = 2131165446;
    public static int drawable7f070107 = 2131165447;
    public static int drawable7f070109 = 2131165449;
    public static int drawable7f07010a = 2131165450;
    public static int drawable7f07010b = 2131165451;
    public static int drawable7f070156 = 2131165526;
    public static int drawable7f070159 = 2131165529;
    public static int drawable7f070166 = 2131165542;
    public static int drawable7f070167 = 2131165543;
    public static int drawable7f070168 = 2131165544;
    public static int drawable7f07016f = 2131165551;
    public static int drawable7f070176 = 2131165558;
    public static int drawable7f070179 = 2131165561;
    public static int drawable7f070181 = 2131165569;
    public static int drawable7f070182 = 2131165570;
    public static int drawable7f070187 = 2131165575;
    public static int drawable7f0701a4 = 2131165604;
    /**
     * From here on each value is read from R.drawable during class initialization, so it tracks
     * whatever ID the R class assigns.
     */
    public static int advertIcon = com.galletor.data.rec.gj.R.drawable.vip_advert_icon;
    /**
     * Tab and footer tab backgrounds come as selected/normal pairs, each side read from its own R
     * field, so swapping the two assignments swaps which drawable each state uses.
     */
    public static int tabSelected = com.galletor.data.rec.gj.R.drawable.vip_tab_selected;
    public static int tabNormal = com.galletor.data.rec.gj.R.drawable.vip_tab_normal;
    public static int tabFooterSelected = com.galletor.data.rec.gj.R.drawable.vip_tab_footer_selected;
    public static int tabFooterNormal = com.galletor.data.rec.gj.R.drawable.vip_tab_footer_normal;
    /**
     * Package-card and buy-button backgrounds follow the same selected/normal pattern, with a
     * single green button drawable.
     */
    public static int packageSelected = com.galletor.data.rec.gj.R.drawable.vip_package_selected;
    public static int packageNormal = com.galletor.data.rec.gj.R.drawable.vip_package_normal;
    public static int buyButtonGreen = com.galletor.data.rec.gj.R.drawable.vip_buy_button_green;
    /**
     * Order-type icons, one field per order_ drawable in R; the three expert-assist fields read
     * three separate R entries, not one shared image.
     */
    public static int drawableBillRecovery = com.galletor.data.rec.gj.R.drawable.order_bill_recovery;
    public static int drawableVideoRecovery = com.galletor.data.rec.gj.R.drawable.order_video_recovery;
    public static int drawableAddFriend = com.galletor.data.rec.gj.R.drawable.order_add_friend;
    public static int drawableFileRecovery = com.galletor.data.rec.gj.R.drawable.order_file_recovery;
    public static int drawableVoiceRecovery = com.galletor.data.rec.gj.R.drawable.order_voice_recovery;
    public static int drawableAppleWechatRecovery = com.galletor.data.rec.gj.R.drawable.order_apple_wechat_recovery;
    public static int drawableImageRecovery = com.galletor.data.rec.gj.R.drawable.order_image_recovery;
    public static int drawableExpertAssist1 = com.galletor.data.rec.gj.R.drawable.order_expert_assist1;
    public static int drawableExpertAssist2 = com.galletor.data.rec.gj.R.drawable.order_expert_assist2;
    public static int drawableExpertAssist3 = com.galletor.data.rec.gj.R.drawable.order_expert_assist3;
    public static int drawableImageClear = com.galletor.data.rec.gj.R.drawable.order_image_clear;
    public static int drawableBillClear = com.galletor.data.rec.gj.R.drawable.order_bill_clear;
    public static int drawableAudioClear = com.galletor.data.rec.gj.R.drawable.order_audio_clear;
    public static int drawableMessageClear = com.galletor.data.rec.gj.R.drawable.order_message_clear;
    public static int drawableChatRecovery = com.galletor.data.rec.gj.R.drawable.order_chat_recovery;
    /**
     * iconWord, iconExcel, iconPpt and iconPdf read the same R fields as ic_retrive2_doc_doc,
     * ic_retrive2_doc_xls, ic_retrive2_doc_ppt and ic_retrive2_doc_pdf below, so each pair starts
     * equal; since neither side is final, reassigning one leaves its twin unchanged.
     */
    public static int iconWord = com.galletor.data.rec.gj.R.drawable.ic_retrive2_doc_doc;
    public static int iconExcel = com.galletor.data.rec.gj.R.drawable.ic_retrive2_doc_xls;
    public static int iconPpt = com.galletor.data.rec.gj.R.drawable.ic_retrive2_doc_ppt;
    public static int iconPdf = com.galletor.data.rec.gj.R.drawable.ic_retrive2_doc_pdf;
    /**
     * Background for the urge button, read from R.drawable like its neighbours.
     */
    public static int bgUrgeButton = com.galletor.data.rec.gj.R.drawable.bg_urge_button;
    public static int ic_retrive2_doc_pdf = com.galletor.data.rec.gj.R.drawable.ic_retrive2_doc_pdf;
    public static int ic_retrive2_doc_ppt = com.galletor.data.rec.gj.R.drawable.ic_retrive2_doc_ppt;
    public static int ic_retrive2_doc_xls = com.galletor.data.rec.gj.R.drawable.ic_retrive2_doc_xls;
    public static int ic_retrive2_doc_doc = com.galletor.data.rec.gj.R.drawable.ic_retrive2_doc_doc;
    /**
     * Unlike the other four document icons, ic_retrive2_doc_other has no second alias in this
     * class.
     */
    public static int ic_retrive2_doc_other = com.galletor.data.rec.gj.R.drawable.ic_retrive2_doc_other;
    /**
     * Generic placeholder drawable and the exit and edit button backgrounds, each read once from
     * R.drawable.
     */
    public static int placeholder = com.galletor.data.rec.gj.R.drawable.placeholder;
    public static int exitButtonBackground = com.galletor.data.rec.gj.R.drawable.exit_button_background;
    public static int editButtonBackground = com.galletor.data.rec.gj.R.drawable.edit_button_background;
    /**
     * Three banner drawables in sequence, followed by indicator_normal and indicator_selected as a
     * state pair.
     */
    public static int banner_1 = com.galletor.data.rec.gj.R.drawable.banner_1;
    public static int banner_2 = com.galletor.data.rec.gj.R.drawable.banner_2;
    public static int banner_3 = com.galletor.data.rec.gj.R.drawable.banner_3;
    public static int indicator_normal = com.galletor.data.rec.gj.R.drawable.indicator_normal;
    public static int indicator_selected = com.galletor.data.rec.gj.R.drawable.indicator_selected;
    /**
     * Avatar pair: a default image and one for the logged-in state, from separate R fields.
     */
    public static int avatarDefault = com.galletor.data.rec.gj.R.drawable.avatar_default;
    public static int avatarLoggedIn = com.galletor.data.rec.gj.R.drawable.avatar_logged_in;
    /**
     * Backgrounds for the question area and the complaint arrow, read from R.drawable.
     */
    public static int mineQuestionBg = com.galletor.data.rec.gj.R.drawable.mine_question_bg;
    public static int mineComplainArrow = com.galletor.data.rec.gj.R.drawable.mine_complain_arrow;
    /**
     * Send-code button backgrounds for the counting state and the normal state, read from separate
     * R fields.
     */
    public static int sendCodeCounting = com.galletor.data.rec.gj.R.drawable.send_code_counting;
    public static int sendCodeNormal = com.galletor.data.rec.gj.R.drawable.send_code_normal;
}
