/*
 * Null-tolerant helpers for emptiness checks, equality and argument checks.
 */
package com.rennoto.app.android.onlineclass.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * @Description 空值判断与比较
 */
public final class ObjectsUtil {
    private ObjectsUtil() {
    }

    /**
     * null、空字符串、空集合、空 Map、空数组均为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Only length counts, so a string of spaces is not empty.
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        // Arrays of any element type are checked through reflection; any other non-null object is
        // never empty.
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean equals(Object a, Object b) {
        // Two nulls are equal; a null and a non-null value are not.
        return a == b || (a != null && a.equals(b));
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
