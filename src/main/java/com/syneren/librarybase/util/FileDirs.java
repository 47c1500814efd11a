/*
 * Resolves and creates the app's working directories and empties them. Both getters call mkdirs
 * each time, so the returned path exists whenever creation succeeds, and deleteDir clears a
 * directory's contents recursively.
 */
package com.syneren.librarybase.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 应用的文件目录：下载目录与图片缓存目录
 */
public final class FileDirs {
    private static final FileDirs INSTANCE = new FileDirs();

    private FileDirs() {
    }

    public static FileDirs getInstance() {
        return INSTANCE;
    }

    public String getDownloadDir() {
        // A "download" folder inside the app-specific external files directory.
        return dir("download");
    }

    public String getCacheDirPath() {
        // A "picture" folder inside the app's internal cache directory.
        File cache = new File(Utils.getApp().getCacheDir(), "picture");
        cache.mkdirs();
        return cache.getPath();
    }

    //删除目录下的所有文件，目录本身保留
    public void deleteDir(String path) {
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, and nothing
        // is deleted then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied first, because File.delete removes a directory only
                // when it is empty.
                deleteDir(file.getPath());
            }
            file.delete();
        }
    }

    private String dir(String name) {
        File dir = new File(Utils.getApp().getExternalFilesDir(null), name);
        dir.mkdirs();
        return dir.getPath();
    }
}
