/*
 * Drops clicks that ClickGuard.isFastClick flags as too quick and passes every other click on to
 * the subclass's onDoClick.
 */
package com.galletor.data.rec.gj.retrive;

import util.ClickGuard;

import android.view.View;

abstract public  class FastClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        onDoClick(v);
    }

    public abstract void onDoClick(View view);
}
