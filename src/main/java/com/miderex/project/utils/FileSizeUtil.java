/*
 * Sums the byte size of a file or a whole directory tree and converts it to the unit chosen by
 * sizeType.
 */
package com.miderex.project.utils;

import java.io.File;

/**
 * 描述：文件或文件夹大小
 */
public class FileSizeUtil {

    /** 单位：B */
    private static final int SIZETYPE_B = 1;
    /** 单位：KB */
    private static final int SIZETYPE_KB = 2;
    /** 单位：MB */
    private static final int SIZETYPE_MB = 3;
    /** 单位：GB */
    private static final int SIZETYPE_GB = 4;

    /**
     * 文件（或文件夹内全部文件）的大小
     *
     * @param sizeType 1 B，2 KB，3 MB，4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = getSize(new File(filePath));
        switch (sizeType) {
            case SIZETYPE_KB:
                // For example, 1536 bytes with sizeType 2 gives 1.5. Any sizeType other than 2, 3
                // or 4, including 1, returns plain bytes.
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / (1024.0 * 1024);
            case SIZETYPE_GB:
                return size / (1024.0 * 1024 * 1024);
            default:
                return size;
        }
    }

    private static long getSize(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            // listFiles gives null when the directory cannot be read, and the directory then
            // counts as empty.
            if (children != null) {
                for (File child : children) {
                    size += getSize(child);
                }
            }
            return size;
        }
        // File.length returns 0 for a path that does not exist, so a missing path sizes as 0.
        return file.length();
    }
}
