/*
 * Orders index letters naturally, with "#" after all others. For example, compare("#", "A")
 * returns 1, and two "#" are equal.
 */
package com.rennoto.app.android.onlineclass.util.view;

import java.util.Comparator;

/**
 * @Description 通讯录索引字母排序：A-Z，"#" 排最后
 */
public class ContactsComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        boolean aHash = "#".equals(a);
        boolean bHash = "#".equals(b);
        if (aHash || bHash) {
            return aHash == bHash ? 0 : (aHash ? 1 : -1);
        }
        // Non-"#" strings use natural String order, which throws on null.
        return a.compareTo(b);
    }
}
