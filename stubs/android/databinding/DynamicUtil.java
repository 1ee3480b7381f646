// Stand-in for the data binding runtime 3.x: DynamicUtil.
package android.databinding;

public class DynamicUtil {
    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static long safeUnbox(Long value) {
        return value == null ? 0L : value;
    }

    public static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }
}
