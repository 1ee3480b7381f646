/*
 * Wraps another provider and caches its first result, returning the same object on every later b()
 * call. A volatile field is tested without a lock and then again inside synchronized, so
 * concurrent first calls do not each compute a value. The wrapped provider is dropped once a value
 * is stored.
 */
package dagger.a;

public final class b_2<T> implements javax.a.a_2<T> {
    // Sentinel marking that no value has been computed yet
    private static final Object b = new Object();
    /**
     * Holds the sentinel until a value is cached; any other value, including null, counts as the
     * cached result.
     */
    private volatile Object d = b;
    private volatile javax.a.a_2<T> c;

    private b_2(javax.a.a_2<T> provider) {
        assert provider != null;
        this.c = provider;
    }

    @Override
    public T b() {
        Object result = this.d;
        if (result == b) {
            synchronized (this) {
                result = this.d;
                if (result == b) {
                    result = this.c.b();
                    // A recursive call made inside c.b() on the same thread re-enters the lock and
                    // may already have stored a value; only that same instance is accepted.
                    Object currentValue = this.d;
                    if (currentValue != b && currentValue != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentValue + " & " + result + ". This is likely due to a circular dependency.");
                    } else {
                        this.d = result;
                        // The delegate is no longer needed because d never holds the sentinel
                        // again, and dropping it lets it be garbage-collected.
                        this.c = null;
                    }
                }
            }
        }

        return (T) result;
    }

    public static <T> javax.a.a_2<T> a(javax.a.a_2<T> provider) {
        g.a(provider);
        // An instance of this class is returned as it is, so wrapping twice adds no second cache
        // layer.
        return !(provider instanceof b_2) ? new b_2<>(provider) : provider;
    }
}
