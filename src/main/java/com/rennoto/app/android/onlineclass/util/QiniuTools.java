/*
 * Converts strings to and from lowercase hex of their UTF-8 bytes, and formats file sizes given as
 * a number or as decimal text.
 */
package com.rennoto.app.android.onlineclass.util;

import com.nornelin.rfilepicker.utils.FileUtils;

import java.nio.charset.Charset;

/**
 * @Description 七牛文件名十六进制编码与文件大小显示
 */
public final class QiniuTools {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private QiniuTools() {
    }

    /**
     * UTF-8 字节的十六进制表示
     */
    public static String convertStringToHex(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(UTF_8)) {
            // Masking to 0-255 keeps every byte at exactly two digits; byte -1 prints "ff", not a
            // sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 十六进制还原为字符串；不是十六进制的文字原样返回
     */
    public static String convertHexToString(String hex) {
        // Odd length or any non-hex character returns the input unchanged, so ordinary names pass
        // through. An empty string passes the checks and decodes to "".
        if (hex == null || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]*")) {
            return hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        // Byte sequences that are not valid UTF-8 are decoded to replacement characters rather
        // than failing.
        return new String(bytes, UTF_8);
    }

    public static String formatSize(long size) {
        return FileUtils.formatFileSize(size);
    }

    public static String formatSize(String size) {
        try {
            return formatSize(Long.parseLong(size));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
