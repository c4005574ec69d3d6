/*
 * Shows device storage facts and puts the feature buttons behind an order/VIP check. initView
 * fills the text rows from readStorageStats and getAndroidVersion. It then gives each button a
 * handler that stores the screen to open in pendingAction and calls requestOrderTypes. The
 * presenter's reply comes back through onBuyResult, which parses the VIP flag. After an optional
 * GIF dialog from showAdDialog, it either runs pendingAction or routes to the login or VIP page.
 */
package app.ui.storage;

import toast.ToastUtils2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.galletor.data.rec.gj.retrive.entity.VipQueryEntity;
import com.galletor.data.rec.gj.retrive.ui.activity.GIF.ResultMessage;
import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.appmanage.AppManagerActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.backup.PicBackupActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.garbage.GarbageActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.otherfilemanage.FileAudioManagerActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.picvideofilemanage.PicVideoManageActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.login.LoginActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.vip.VipDataManagerActivity;
import com.galletor.data.rec.gj.retrive.ui.fragment.manager.IDataView;
import com.yqtech.common.base.BaseFragment;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.JsonUtil;

import java.util.Locale;

import app.prefs.LoginUtils;
import analytics.EventTracker;
import app.res.IdIds;
import app.res.Layouts;
import app.res.StyleIds;
import app.retrieve.binding.RetrieveProgressBinding;
import permission.PermissionUtils;

/**
 * Serves as the IDataView that OrderPurchasePresenter casts its view proxy to, so every order
 * reply lands in onBuyResult here.
 */
public class StorageFragment extends BaseFragment implements IDataView {

    /**
     * Assigned in initView. The show methods and click handlers all dereference it, so they work
     * only after initView has run.
     */
    public RetrieveProgressBinding binding;
    /**
     * Unit labels indexed by how many times formatSize divided by 1024. Its index cap of 4 means
     * larger sizes are still labelled TB.
     */
    public String[] unitNames = new String[]{"B", "KB", "MB", "GB", "TB"};
    /**
     * Holds only the latest click's action. A second click before the first reply arrives replaces
     * it, and that reply then runs whatever is stored.
     */
    public Runnable pendingAction;
    /**
     * Created lazily by createPresenter; requestOrderTypes dereferences it without a null check.
     */
    public OrderPurchasePresenter orderPresenter;


    @Override
    public BasePresenter createPresenter() {
        // Reuses an existing instance, so repeated calls return the same presenter that
        // requestOrderTypes talks to.
        if (orderPresenter == null) {
            orderPresenter = new OrderPurchasePresenter();
        }
        return orderPresenter;
    }

    @Override
    public int getLayoutId() {
        return Layouts.fragmentStorage;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        binding = RetrieveProgressBinding.bind(findViewById(IdIds.storageRoot));
        // One specific deviceName value selects the grey-label variant, and every other value gets
        // plain text. Both variants write the same views and the same progress value.
        if (AppInfo.deviceName.equals("com.galletor.data.rec.ky")) {

            showStorageInfoHighlighted();
        } else {

            showStorageInfo();
        }

        binding.amountText.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                // The garbage and app-manager buttons check storage and usage-stats permission
                // before anything else. If either check returns false, the handler returns and
                // sends no order query.
                boolean hasStorage = PermissionUtils.checkStoragePermission(v.getContext(), "需要获取存储权限以便查找垃圾文件");
                if (!hasStorage) return;
                boolean hasUsageAccess = PermissionUtils.checkUsageStatsPermission(getActivity(), "授予此权限获得查找应用缓存垃圾的功能");
                if (!hasUsageAccess) return;
                // Assigned before requestOrderTypes so that the later reply in onBuyResult finds
                // this action.
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), GarbageActivity.class);
                        startActivity(intent);
                    }
                };
                requestOrderTypes();
                // The click event is logged only for clicks that got past both permission checks.
                EventTracker.onEvent(getContext(),"Click_Garbage");
            }
        });
        binding.countText.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                boolean hasStorage = PermissionUtils.checkStoragePermission(v.getContext(), "需要获取存储权限以便查找应用信息");
                if (!hasStorage) return;
                boolean hasUsageAccess = PermissionUtils.checkUsageStatsPermission(getActivity(), "授予此权限获得查找应用存储大小功能");
                if (!hasUsageAccess) return;
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), AppManagerActivity.class);
                        startActivity(intent);
                    }
                };
                requestOrderTypes();
                EventTracker.onEvent(getContext(),"Click_AppManage");
            }
        });
        binding.tertiaryText.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {

                // Unlike the first two buttons, this one and the next three check storage
                // permission inside the runnable. The check therefore runs only after a VIP result
                // lets the action run.
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        boolean hasStorage = PermissionUtils.checkStoragePermission(v.getContext(), "需要获取存储权限以便查找音频文件");
                        if (!hasStorage) return;
                        FileAudioManagerActivity.launch(getContext(), "音频管理");
                    }
                };
                requestOrderTypes();
                EventTracker.onEvent(getContext(),"Click_AudioManage");
            }
        });
        binding.detailText.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {

                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        boolean hasStorage = PermissionUtils.checkStoragePermission(v.getContext(), "需要获取存储权限以便查找文件");
                        if (!hasStorage) return;
                        FileAudioManagerActivity.launch(getContext(), "文档管理");
                    }
                };
                requestOrderTypes();
                EventTracker.onEvent(getContext(),"Click_FileManage");
            }
        });
        binding.rightImage.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {

                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        boolean hasStorage = PermissionUtils.checkStoragePermission(v.getContext(), "需要获取存储权限以便查找视频");
                        if (!hasStorage) return;
                        // The mode argument (3 here, 2 for statusText) is the only difference
                        // between the video and picture buttons.
                        PicVideoManageActivity.launch(getContext(), 3);
                    }
                };
                requestOrderTypes();
                EventTracker.onEvent(getContext(),"Click_VideoManage");
            }
        });
        binding.statusText.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        boolean hasStorage = PermissionUtils.checkStoragePermission(v.getContext(), "需要获取存储权限以便查找图片");
                        if (!hasStorage) return;
                        PicVideoManageActivity.launch(getContext(), 2);
                    }
                };
                requestOrderTypes();
                EventTracker.onEvent(getContext(),"Click_PicManage");
            }
        });
        binding.centerImage.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        // The three backup buttons pass 2, 3 or 1 to the same activity and check
                        // no permission themselves.
                        PicBackupActivity.start(getContext(), 2);

                    }
                };
                requestOrderTypes();
                EventTracker.onEvent(getContext(),"Click_PicBackup");
            }
        });
        binding.leftImage.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {

                        PicBackupActivity.start(getContext(), 3);

                    }
                };
                requestOrderTypes();
                EventTracker.onEvent(getContext(),"Click_VideoBackup");
            }
        });
        binding.buttonRow.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        PicBackupActivity.start(getContext(), 1);
                    }
                };
                requestOrderTypes();
                EventTracker.onEvent(getContext(),"Click_FileBackup");
            }
        });

    }

    public final void showStorageInfo() {
        binding.primaryText.setText("Android版本：" + getAndroidVersion());
        binding.secondaryText.setText("手机型号：" + android.os.Build.PRODUCT);
        // The split yields available, used and total bytes in that order; only indexes 1 and 2 are
        // read.
        String[] storageStats = readStorageStats().split(",");
        // Dividing bytes by 1024^3 gives GiB shown to two decimals, so 51539607552 used bytes
        // shows 48.00G. The format uses the default locale, so the decimal separator may be a
        // comma.
        binding.noteText.setText("已用空间：" + String.format("%.2f", Long.valueOf(storageStats[1]) / (1024d * 1024d * 1024d)) + "G");
        binding.timeText.setText("手机空间：" + String.format("%.2f", Long.valueOf(storageStats[2]) / (1024d * 1024d * 1024d)) + "G");
        // Multiplying by 1.0 makes the division floating point before the cast truncates. For
        // example, 48 GiB used of 64 GiB gives 0.75 * 100 = 75.
        int usedPercent = (int) (Long.valueOf(storageStats[1]) * 1.0 / Long.valueOf(storageStats[2]) * 100);
        binding.footerText.setText("使用占比：" + usedPercent + "%");
        // The bar gets the same truncated percentage that the text shows.
        binding.gradientProgress.setProgress(usedPercent);

    }

    public final void showStorageInfoHighlighted() {
        String androidVersionText = "Android版本：" + getAndroidVersion();
        SpannableString androidVersionSpannable = new SpannableString(androidVersionText);
        // The range 0..10 covers exactly the label: 7 Latin letters, 2 CJK characters and a
        // full-width colon. It greys that label while the value keeps the view's own colour.
        androidVersionSpannable.setSpan(new ForegroundColorSpan(0xFF999999), 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.primaryText.setText(androidVersionSpannable);

        String phoneModelText = "手机型号：" + android.os.Build.PRODUCT;
        SpannableString phoneModelSpannable = new SpannableString(phoneModelText);
        // The other labels are 5 characters each (4 CJK characters plus a full-width colon), hence
        // the end index 5.
        phoneModelSpannable.setSpan(new ForegroundColorSpan(0xFF999999), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.secondaryText.setText(phoneModelSpannable);

        String[] storageStats = readStorageStats().split(",");
        String usedSpaceText = "已用空间：" + String.format("%.2f", Long.valueOf(storageStats[1]) / (1024d * 1024d * 1024d)) + "G";
        SpannableString usedSpaceSpannable = new SpannableString(usedSpaceText);
        usedSpaceSpannable.setSpan(new ForegroundColorSpan(0xFF999999), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.noteText.setText(usedSpaceSpannable);

        String phoneSpaceText = "手机空间：" + String.format("%.2f", Long.valueOf(storageStats[2]) / (1024d * 1024d * 1024d)) + "G";
        SpannableString phoneSpaceSpannable = new SpannableString(phoneSpaceText);
        phoneSpaceSpannable.setSpan(new ForegroundColorSpan(0xFF999999), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.timeText.setText(phoneSpaceSpannable);

        // Computed exactly as in showStorageInfo, so both variants show the same percentage for
        // the same stats.
        int usedPercent = (int) (Long.valueOf(storageStats[1]) * 1.0 / Long.valueOf(storageStats[2]) * 100);
        String usagePercentageText = "使用占比：" + usedPercent + "%";
        SpannableString usagePercentageSpannable = new SpannableString(usagePercentageText);
        usagePercentageSpannable.setSpan(new ForegroundColorSpan(0xFF999999), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.footerText.setText(usagePercentageSpannable);

        binding.gradientProgress.setProgress(usedPercent);
    }

    private String getAndroidVersion() {
        // Thresholds are tested from the top down, and the first match wins. SDK 32 fails >33 and
        // >=33, then matches >=31 and returns "12.0".
        int sdkVersion = Build.VERSION.SDK_INT;
        // SDK 34 and later give their release, 34 as "14.0" and 35 as "15.0"; anything below 27
        // falls back to "8.0".
        if (sdkVersion > 33) {
            return (sdkVersion - 20) + ".0";
        } else if (sdkVersion >= 33) {
            return "13.0";
        } else if (sdkVersion >= 31) {
            return "12.0";
        } else if (sdkVersion >= 30) {
            return "11.0";
        } else if (sdkVersion >= 29) {
            return "10.0";
        } else if (sdkVersion >= 28) {
            return "9.0";
        } else if (sdkVersion >= 27) {
            return "8.1";
        } else {
            return "8.0";
        }
    }


    public final void requestOrderTypes() {
        // Every button sends the same order type "37"; which feature opens depends only on
        // pendingAction. The call throws NullPointerException if createPresenter has not yet
        // assigned orderPresenter.
        orderPresenter.requestPurchase(getContext(), "37");
    }

    @Override
    public void onBuyResult(int code, String data) {
        // Code 1 comes only from the presenter's success path. Any other code is a failure whose
        // message is toasted as "code,message".
        if (code == 1) {
            Log.e("tag", data);

            // The success payload is JSON, and its isVip flag decides whether pendingAction runs.
            VipQueryEntity vipQueryEntity = JsonUtil.fromJson(data, VipQueryEntity.class);
            // The GIF dialog appears only when HomeActivity.priceWrap carries a non-empty HfGif.
            // Otherwise the VIP decision runs at once, and a non-VIP user goes straight to the VIP
            // page with no login branch.
            if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && !HomeActivity.priceWrap.getData().HfGif.isEmpty()) {
                showAdDialog(new ResultMessage() {
                    @Override
                    public void success() {
                        if (vipQueryEntity.isVip) {
                            if (pendingAction != null) {
                                pendingAction.run();
                            }
                        } else {
                            // A non-VIP user with no saved login goes to login only when
                            // loginEntrySwitch is non-zero. Every other non-VIP user goes to the
                            // VIP page, and pendingAction is not run.
                            if (!LoginUtils.hasLoginInfo(getContext()) && HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && (HomeActivity.priceWrap.getData().loginEntrySwitch!=0)) {
                                //未登录状态：打开登录界面
                                startLoginActivity("");
                            } else {
                                Intent intent = new Intent(getContext(), VipDataManagerActivity.class);
                                startActivity(intent);
                            }

                        }
                    }

                    @Override
                    public void fail() {
                        // A GIF load failure logs, then runs the pending action all the same.
                        System.out.println("失败");
                        success();
                    }
                });
            } else {
                if (vipQueryEntity.isVip) {
                    if (pendingAction != null) {
                        pendingAction.run();
                    }
                } else {
                    startActivity(new Intent(getContext(), VipDataManagerActivity.class));
                }
            }

        } else {
            // A presenter failure arrives here with code -1 or the transport's own code, next to
            // the server or error message.
            ToastUtils2.show(getContext(), code + "," + data);
        }
    }

    //单位换算
    private String formatSize(float size) {
        int index = 0;
        // Divides only while size exceeds 1024, so 1536 becomes 1.5 at index 1 (" 1.50 KB"), while
        // exactly 1024 stays " 1024.00 B". The index < 4 bound keeps the unitNames lookup in
        // range.
        while (size > 1024 && index < 4) {
            size = size / 1024;
            index++;
        }
        return String.format(Locale.getDefault(), " %.2f %s", size, unitNames[index]);
    }

    public String readStorageStats() {
        // Measures the file system that holds the external storage root.
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockCount = sf.getBlockCount();
        long blockSize = sf.getBlockSize();
        long availableBlocks = sf.getAvailableBlocks();
        long freeBlocks = sf.getFreeBlocks();
        // The returned figures come from these byte getters. The block products computed below
        // only feed the debug log.
        long totalSize = sf.getTotalBytes();
        long availableSize = sf.getAvailableBytes();
        Log.d("statfs", "total = " + formatSize(totalSize));
        Log.d("statfs", "availableSize = " + formatSize(availableSize));
        long total = blockCount * blockSize;
        long available = availableBlocks * blockSize;
        long free = freeBlocks * blockSize;
        Log.d("statfs", "total = " + formatSize(total));
        Log.d("statfs", "available = " + formatSize(available));
        Log.d("statfs", "free = " + formatSize(free));
        // Returns "available,used,total" in bytes, with used = total - available. For example, 16
        // GiB free of 64 GiB gives "17179869184,51539607552,68719476736".
        return availableSize + "," + (totalSize - availableSize) + "," + totalSize;
    }

    private void startLoginActivity(String preEvent) {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // onBuyResult always passes an empty preEvent.
        intent.putExtra("preEvent", preEvent);
        startActivity(intent);
    }

    public void showAdDialog(final ResultMessage resultMessage) {
        // Reads HfGif from HomeActivity.priceWrap without null checks, so callers must ensure it
        // is present, as onBuyResult does.
        final Dialog dialog = new Dialog(getContext(), StyleIds.dialogTheme);
        dialog.setContentView(Layouts.dialogGif);
        final ImageView imageView = dialog.findViewById(IdIds.gifImage);
        Glide.with(getContext())
                .asGif()
                .load(HomeActivity.priceWrap.getData().HfGif)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // On a load failure the dialog closes at once and control passes to
                        // fail(), skipping the two-second wait.
                        dialog.dismiss();
                        resultMessage.fail();
                        // Returning false leaves Glide's default failure handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The cast holds because the request was built with asGif().
                        return handleResourceReady((GifDrawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean handleResourceReady(GifDrawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // A main-looper handler makes the delayed runnable touch the dialog on the
                        // UI thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Closes the dialog two seconds after the GIF is ready, if still showing
                        // and the page still attached
                        Runnable runnable = () -> {
                            // If the dialog was closed or the page detached within those two
                            // seconds, success() never runs and no action or redirect follows.
                            if (dialog.isShowing() && isAdded()) {
                                dialog.dismiss();
                                resultMessage.success();
                            }
                        };
                        handler.postDelayed(runnable, 2000);
                        // Returning false lets Glide still place the GIF into imageView.
                        return false;
                    }
                })
                .into(imageView);
        // The dialog is shown right after the load starts, so it is visible while loading. Both
        // listener paths dismiss it.
        dialog.show();
    }
}
