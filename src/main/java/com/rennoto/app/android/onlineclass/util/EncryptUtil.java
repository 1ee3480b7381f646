/*
 * Produces a lowercase hex MD5 digest of a string's UTF-8 bytes.
 */
package com.rennoto.app.android.onlineclass.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @Description 摘要工具
 */
public final class EncryptUtil {
    private EncryptUtil() {
    }

    /**
     * UTF-8 字符串的 MD5，32 位小写十六进制
     */
    public static String md5(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned, so byte -1 prints as "ff"; the 16
                // digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
