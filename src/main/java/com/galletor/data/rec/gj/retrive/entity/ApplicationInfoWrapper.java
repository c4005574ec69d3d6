/*
 * Wraps an ApplicationInfo with values filled in later: a label from loadLabel, a hidden flag and
 * three sizes, each set on its own by the caller. Until those calls the label is null, the flag is
 * false and the sizes are zero.
 */
package com.galletor.data.rec.gj.retrive.entity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * An installed app with its label and its storage sizes in KB.
 */
public class ApplicationInfoWrapper {

    private final ApplicationInfo info;
    private String label;
    private boolean hidden;
    private long appSize;
    private long dataSize;
    private long cacheSize;

    public ApplicationInfoWrapper(ApplicationInfo info) {
        this.info = info;
    }

    /**
     * Resolves the label through the PackageManager and returns this so calls chain, as setHidden
     * does; getLabel returns null until this has run.
     */
    public ApplicationInfoWrapper loadLabel(PackageManager packageManager) {
        label = info.loadLabel(packageManager).toString();
        return this;
    }

    public ApplicationInfoWrapper setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public ApplicationInfo getInfo() {
        return info;
    }

    /**
     * Read straight from the wrapped info, so it needs no PackageManager.
     */
    public String getPackageName() {
        return info.packageName;
    }

    public String getLabel() {
        return label;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }
}
