package com.rennoto.uikit.ui.b;

import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File name rules. Every method takes a path, a file name or a bare extension (".pdf" or "pdf").
 * Type codes: 101101 audio, 101102 image, 101103 other file, 101104 video.
 */
public class FileNameUtil {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "amr");

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // No slash gives the whole string.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Lower case, without the dot, never null: "a/b/Report.PDF" and ".pdf" both give "pdf".
     */
    public static String getExtension(String nameOrExt) {
        String name = getFileName(nameOrExt);
        // No dot gives the whole name: "README" gives "readme", "pdf" gives "pdf", "a." gives "".
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    public static boolean isImage(String nameOrExt) {
        return IMAGES.contains(getExtension(nameOrExt));
    }

    public static boolean isVideo(String nameOrExt) {
        return VIDEOS.contains(getExtension(nameOrExt));
    }

    public static int getFileType(String nameOrExt) {
        String ext = getExtension(nameOrExt);
        // The lists don't overlap, so the order of the checks doesn't matter. Anything else is
        // 101103.
        if (AUDIOS.contains(ext)) {
            return 101101;
        }
        if (IMAGES.contains(ext)) {
            return 101102;
        }
        if (VIDEOS.contains(ext)) {
            return 101104;
        }
        return 101103;
    }

    /**
     * The MIME type for the extension, or the wildcard type when it is unknown.
     */
    public static String getMimeType(String nameOrExt) {
        // MimeTypeMap expects a lower-case extension without the dot, which getExtension supplies.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(nameOrExt));
        return type == null ? "*/*" : type;
    }
}
