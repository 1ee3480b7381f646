/*
 * Maps the first character of a name to an uppercase initial letter. ASCII letters are uppercased,
 * and characters listed in SURNAMES use the letter paired with them. Other characters are encoded
 * as GB2312 and placed in the ranges of SECTION_POSITIONS. Anything that reaches none of these
 * cases yields "#".
 */
package com.rennoto.app.android.onlineclass.util;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * @Description 姓氏的拼音首字母（A-Z），取不到时为 "#"
 */
public final class PinyinUtil {
    /**
     * GB2312 一级汉字按拼音排序，各首字母第一个字的区位码；最后一个值是一级汉字的结束
     */
    private static final int[] SECTION_POSITIONS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * These are 23 letters, one fewer than SECTION_POSITIONS, so SECTION_POSITIONS[i + 1] in the
     * range check stays in bounds. I, U and V have no range.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * 作姓氏时读音不同的多音字，以及常见的二级字库姓氏
     */
    private static final String SURNAMES = "单S解X仇Q查Z区O乐Y尉Y重C秘B藏Z缪M覃Q瞿Q闫Y栾L佟T滕T邬W冼X";
    private static final Charset GB2312 = Charset.forName("GB2312");

    private PinyinUtil() {
    }

    public static String getSurnameFirstLetter(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        char first = name.trim().charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(first).toUpperCase(Locale.US);
        }
        int index = SURNAMES.indexOf(first);
        // The string alternates character and letter, so only an even index is a surname
        // character; a hit at an odd index would be a letter slot.
        if (index >= 0 && index % 2 == 0) {
            return String.valueOf(SURNAMES.charAt(index + 1));
        }
        byte[] bytes = String.valueOf(first).getBytes(GB2312);
        // Only a two-byte encoding is looked up; any other length falls through to "#".
        if (bytes.length == 2) {
            // The area-position code is each byte minus 160, then area times 100 plus position.
            // For example, bytes 0xB0 0xA1 give 16 * 100 + 1 = 1601, the start of the "A" range.
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            for (int i = 0; i < LETTERS.length(); i++) {
                // Ranges are half-open, so a code below 1601 or at least 5590 matches none and
                // returns "#".
                if (code >= SECTION_POSITIONS[i] && code < SECTION_POSITIONS[i + 1]) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }
}
