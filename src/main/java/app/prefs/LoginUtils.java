/*
 * Keeps login data and device identifiers as strings in one private SharedPreferences file, using
 * the SpUtil helpers. Getters return an empty string for a key that was never stored. The has
 * checks treat empty the same as missing, so storing an empty value makes them report false.
 */
package app.prefs;

import android.content.Context;
import android.text.TextUtils;

/**
 * Holds only static members. Extending SpUtil lets its helpers be called without a class prefix.
 */
public abstract class LoginUtils extends SpUtil {

   /**
    * Every method passes this name, so the fixed keys and any key given to getValue, putValue or
    * clearValue share one file and must not collide.
    */
   private static final String MOBILE_ASSIST_SP_FILE = "mobile_assist_sp_file";
   public static final String KEY_LOGIN_INFO = "KEY_LOGIN_INFO";
   public static final String KEY_FAKELOGIN_INFO = "KEY_FAKELOGIN_INFO";
   private static final String MOBILE_ASSIST_OAID = "mobile_assist_oaid";
   private static final String MOBILE_ASSIST_IMEI = "mobile_assist_imei";
   private static final String MOBILE_ASSIST_ANDROIDID = "mobile_assist_androidid";

   public static String getAndroidId(Context context) {
      return getString(MOBILE_ASSIST_SP_FILE, context, MOBILE_ASSIST_ANDROIDID, "");
   }

   public static String getValue(Context context, String name) {
      return getString(MOBILE_ASSIST_SP_FILE, context, name, "");
   }

   public static String getImei(Context context) {
      return getString(MOBILE_ASSIST_SP_FILE, context, MOBILE_ASSIST_IMEI, "");
   }

   public static String getOaid(Context context) {
      return getString(MOBILE_ASSIST_SP_FILE, context, MOBILE_ASSIST_OAID, "");
   }

   public static void clearValue(Context context, String key) {
      removeString(MOBILE_ASSIST_SP_FILE, context, key);
   }

   public static boolean hasFakeLoginInfo(Context context) {
      String value = getValue(context, KEY_FAKELOGIN_INFO);
      // TextUtils.isEmpty is true for both null and "", so a missing key and a stored empty string
      // both give false.
      return !TextUtils.isEmpty(value);
   }

   public static boolean hasLoginInfo(Context context) {
      String value = getValue(context, KEY_LOGIN_INFO);
      return !TextUtils.isEmpty(value);
   }

   public static void putValue(Context context, String key, String value) {
      putString(MOBILE_ASSIST_SP_FILE, context, key, value);
   }

   public static void setAndroidId(Context context, String androidId) {
      putString(MOBILE_ASSIST_SP_FILE, context, MOBILE_ASSIST_ANDROIDID, androidId);
   }

   public static void setImei(Context context, String imei) {
      putString(MOBILE_ASSIST_SP_FILE, context, MOBILE_ASSIST_IMEI, imei);
   }

   public static void setOaid(Context context, String oaid) {
      putString(MOBILE_ASSIST_SP_FILE, context, MOBILE_ASSIST_OAID, oaid);
   }

}
