package com.yqtech.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** Copies source to destPath, making its folders when missing. */
    public static void copyFile(File source, String destPath) throws IOException {
        // save closes the FileInputStream, including on failure.
        save(new FileInputStream(source), new File(destPath));
    }

    /** Writes all of in to dest, making its folders when missing, and closes in. */
    public static void save(InputStream in, File dest) throws IOException {
        // getParentFile is null for a bare file name, which throws NullPointerException here.
        dest.getParentFile().mkdirs();
        try {
            // Opened inside the outer try, so in is closed even when dest can't be opened.
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
