/*
 * Builder that collects key-value pairs and then exposes them read-only: a(size) starts it, a(key,
 * value) adds an entry and returns the builder for chaining, and a() finishes.
 */
package dagger.a;

import java.util.Collections;
import java.util.Map;

public final class e<K, V> {
    private final Map<K, V> a;

    private e(int size) {
        this.a = a_2.a(size);
    }

    public static <K, V> e<K, V> a(int size) {
        return new e<>(size);
    }

    public e<K, V> a(K key, V value) {
        // A repeated key replaces the earlier value.
        this.a.put(key, value);
        return this;
    }

    public Map<K, V> a() {
        Map result;
        // No entries yields the shared Collections.emptyMap(); otherwise the result is a read-only
        // view over the builder's own map, so entries added later through the builder still show
        // in it.
        switch (this.a.size()) {
            case 0:
                result = Collections.emptyMap();
                break;
            default:
                result = Collections.unmodifiableMap(this.a);
                break;
        }

        return result;
    }
}
