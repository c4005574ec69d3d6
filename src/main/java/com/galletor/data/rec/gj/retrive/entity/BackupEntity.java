package com.galletor.data.rec.gj.retrive.entity;

/**
 * A file backed up on the server: its id, its stored path (a URL) and when it was stored. check is
 * the local selection.
 */
public class BackupEntity {

    private int id;
    private String logPath;
    private String createTime;
    /**
     * check starts false and only setCheck changes it. It is local selection state, not server
     * data.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    /**
     * Kept as the server's text. Nothing here parses it.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
