package permission;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import toast.ToastUtils2;

/**
 * Runtime permission checks: storage, and usage access (for app sizes).
 */
public class PermissionUtils {

    /**
     * Both must be granted for hasStoragePermission to answer true.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean hasStoragePermission(Context context) {
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** True when storage is granted; otherwise shows why it is needed, asks for it and answers false. */
    public static boolean checkStoragePermission(Context context, String reason) {
        if (hasStoragePermission(context)) return true;
        ToastUtils2.show(context, reason);
        // Only an Activity can show the request dialog, so any other context gets just the toast
        // and false.
        if (context instanceof Activity) ActivityCompat.requestPermissions((Activity) context, STORAGE, 0);
        return false;
    }

    /** True when usage access is allowed; otherwise shows why it is needed, opens its settings page and answers false. */
    public static boolean checkUsageStatsPermission(Activity activity, String reason) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow answers a mode instead of throwing. Every mode but MODE_ALLOWED,
        // MODE_DEFAULT included, counts as not allowed.
        if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName()) == AppOpsManager.MODE_ALLOWED) return true;
        ToastUtils2.show(activity, reason);
        // There is no runtime dialog for usage access; the user grants it on this settings page.
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        return false;
    }
}
