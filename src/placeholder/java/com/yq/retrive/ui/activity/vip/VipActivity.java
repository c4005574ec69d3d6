// Build placeholder: lets the files that name VipActivity compile until its real file joins the build.
// Whoever takes the real file off compile-excludes.txt deletes this one.
package com.yq.retrive.ui.activity.vip;

public class VipActivity extends android.app.Activity {
    public static final Companion Companion = new Companion();
    public static final class Companion {
        public String getKeyOrderType1() { return "KEY_ORDETYPE1"; }
        public String getKeyOrderType2() { return "KEY_ORDETYPE2"; }
        public String getKeyEvent1() { return "KEY_EVENT1"; }
        public String getKeyEvent2() { return "KEY_EVENT2"; }
        public String getKeyPay() { return "KEY_PAY"; }
        public String getKeyActivityName() { return "KEY_ACTIVITY_NAME"; }
    }
}
