/*
 * Wraps a platform Dialog whose layout, size and cancel behaviour come from overridable hooks that
 * the constructor reads once; subclasses fill in their views in initView and clean up in release.
 */
package com.yqtech.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Holds a Dialog (mDialog) showing getLayoutId(); the constructor sets the content and calls
 * initView, so setters may be called before show(). Its width is the screen's less
 * getMarginLeftRight() dp on each side. release() runs when the dialog is dismissed.
 */
public abstract class BaseDialog {

    public Context mContext;
    public Dialog mDialog;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    /**
     * The hooks getLayoutId, isCanclable, isTouchCancle, getMarginLeftRight and initView run
     * inside this constructor, before a subclass's own field initializers, so they must not rely
     * on subclass instance fields.
     */
    public BaseDialog(Context context, int themeResId) {
        mContext = context;
        mDialog = new Dialog(context, themeResId);
        // Must come before setContentView: the platform rejects window features once content is
        // set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(getLayoutId());
        mDialog.setCancelable(isCanclable());
        mDialog.setCanceledOnTouchOutside(isTouchCancle());
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                release();
            }
        });
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        float density = context.getResources().getDisplayMetrics().density;
        // Each margin is rounded to whole px before doubling: 16 dp at density 2.75 is 44.5, so 44
        // px, and a 1080 px screen gives 1080 - 88 = 992 px.
        params.width = context.getResources().getDisplayMetrics().widthPixels
                - 2 * (int) (getMarginLeftRight() * density + 0.5f);
        window.setAttributes(params);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public int getMarginLeftRight() {
        return 0;
    }

    public boolean isCanclable() {
        return true;
    }

    public boolean isTouchCancle() {
        return true;
    }

    public View findViewById(int id) {
        return mDialog.findViewById(id);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void release() {
    }
}
