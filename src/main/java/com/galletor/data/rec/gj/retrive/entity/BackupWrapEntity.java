/*
 * Holds the server's list of backed-up files with its total, and runs select-all over the entries'
 * check flags.
 */
package com.galletor.data.rec.gj.retrive.entity;

import java.util.List;

/**
 * The user's backed-up files as the server lists them: the entries and their total.
 */
public class BackupWrapEntity {

    private int total;
    private List<BackupEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BackupEntity> getList() {
        return list;
    }

    public void setList(List<BackupEntity> list) {
        this.list = list;
    }

    /**
     * True only if every entry is checked, and an empty list gives true. A null list throws
     * NullPointerException here, as it does in allCheck and resetCheck.
     */
    public boolean isAllCheck() {
        for (BackupEntity entity : list) {
            if (!entity.isCheck()) return false;
        }
        return true;
    }

    public void allCheck() {
        for (BackupEntity entity : list) entity.setCheck(true);
    }

    public void resetCheck() {
        for (BackupEntity entity : list) entity.setCheck(false);
    }
}
