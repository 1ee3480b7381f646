/*
 * Read-only map from keys to providers, built through the nested a_2 builder, which keeps entries
 * in insertion order. Its b() returns the same map as a().
 */
package dagger.a;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class f<K, V> implements c {
    private final Map<K, javax.a.a_2<V>> a;

    @Override
    public Object b() {
        return a();
    }

    public static <K, V> f.a_2<K, V> a(int size) {
        return new f.a_2<>(size);
    }

    private f(Map<K, javax.a.a_2<V>> providers) {
        // Only a read-only view is stored, with the builder's LinkedHashMap behind it, so
        // iteration follows insertion order.
        this.a = Collections.unmodifiableMap(providers);
    }

    public Map<K, javax.a.a_2<V>> a() {
        return this.a;
    }

    public static final class a_2<K, V> {
        private final LinkedHashMap<K, javax.a.a_2<V>> a;

        private a_2(int size) {
            this.a = dagger.a.a_2.a(size);
        }

        public f.a_2<K, V> a(K key, javax.a.a_2<V> providerOfValue) {
            // Both key and provider pass through g.a with a label before being stored, and a
            // repeated key replaces the earlier provider.
            this.a.put(g.a(key, "key"), g.a(providerOfValue, "provider"));
            return this;
        }

        public f<K, V> a() {
            return new f<>(this.a);
        }
    }
}
