package model;

/**
 * A file found by a scan or a search: its path, size in KB, last-modified time (ms) and whether
 * the user selected it.
 */
public class AudioFileInfo {

    /**
     * Starts empty rather than null, so a fresh instance always has a usable path.
     */
    public String path = "";
    public long size;
    public long lastModified;
    public boolean selected;
}
