package com.nornelin.rfilepicker.utils;

import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * The extension of a path, name or ".ext" in lower case and without the dot; "" when it has none.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        // Only '/' splits folders, so a dot in a folder name does not count: "a.b/c" gives "".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * A byte count as text, e.g. 512B, 1.5KB, 2.25MB, 1.02GB.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Stops at TB, so sizes of 1024TB and more still show in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounded to two decimals, e.g. 1536 bytes gives 1.50 and then 1.5KB.
        String text = String.format(Locale.ROOT, "%.2f", value);
        // drops trailing zeros: 1.50 -> 1.5, 2.00 -> 2
        text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        return text + units[unit];
    }
}
