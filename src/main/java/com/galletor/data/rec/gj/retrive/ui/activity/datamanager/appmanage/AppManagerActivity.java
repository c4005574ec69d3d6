/*
 * Shows the installed apps from AppCacheStore in a list. If the store is still null it is filled
 * on a background thread first, and the list then reaches the adapter on the UI thread while a
 * loading dialog is shown. A row's uninstall callback records the package in uninstalling and
 * starts the system delete request. On return the package is looked up again, and only when it is
 * no longer found is it removed from the store and the list redrawn.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager.appmanage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galletor.data.rec.gj.R;
import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.garbage.GarbageActivity;
import com.galletor.data.rec.gj.retrive.ui.adapter.AppsAdapter;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.utils.LoadingDialogManager;

import app.recovery.BackgroundExecutor;
import app.retrieve.binding.AppManagerLayoutBinding;
import storage.AppCacheStore;

/**
 * Lists the installed apps with their sizes, from the list the clean-up screen keeps in
 * AppCacheStore (collected here when that screen has not run yet). A row's uninstall button asks
 * the system to remove the package; once it is gone, its row goes too.
 */
public class AppManagerActivity extends BaseActivity {
    private static final int REQUEST_UNINSTALL = 1;
    private AppManagerLayoutBinding binding;
    private final AppsAdapter adapter = new AppsAdapter();
    /**
     * Package name of the last app sent to the uninstaller; null until a row's callback runs.
     */
    private String uninstalling;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_manager;
    }

    @Override
    public void initView(View view) {
        binding = AppManagerLayoutBinding.bind(view);
        binding.backButton.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                finish();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setCallback(pos -> {
            // pos indexes AppCacheStore.getApps() directly, so the adapter must show that same
            // list in the same order.
            uninstalling = AppCacheStore.getApps().get(pos).getPackageName();
            startActivityForResult(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + uninstalling)), REQUEST_UNINSTALL);
        });
    }

    @Override
    public void initData() {
        LoadingDialogManager.getInstance().showLoading(this);
        BackgroundExecutor.getInstance().submit(() -> {
            // collectAppList runs only when the store is still null, and here it runs off the UI
            // thread; otherwise the cached list is shown as it is.
            if (AppCacheStore.getApps() == null)
                GarbageActivity.collectAppList(this);
            // The adapter and the loading dialog are touched only on the UI thread.
            runOnUiThread(() -> {
                adapter.setNewData(AppCacheStore.getApps());
                LoadingDialogManager.getInstance().dismissDialog();
            });
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a result with no package recorded, are ignored. The result code
        // is not used, because whether the app was removed is checked directly below.
        if (requestCode != REQUEST_UNINSTALL || uninstalling == null)
            return;
        try {
            // If the package is still installed, for instance because the user cancelled, the call
            // returns and nothing changes.
            getPackageManager().getApplicationInfo(uninstalling, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException means the package is gone, so every cached entry with that
            // package name is removed and the adapter gets the updated list.
            AppCacheStore.getApps().removeIf(app -> app.getPackageName().equals(uninstalling));
            adapter.setNewData(AppCacheStore.getApps());
        }
    }
}
