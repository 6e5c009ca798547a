/*
 * Describes a named option with a default value and a hook that feeds the option's key bytes and a
 * value into a MessageDigest. Equality and hashing use the key alone, so two options with the same
 * key but different defaults or updaters compare equal. keyBytes starts null and is filled lazily
 * by Options.updateDiskCacheKey. Options made with of() get an updater that does nothing, so they
 * add nothing to a digest.
 */
package app.cache;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Objects;

public final class Option<T>
{
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER;
    /**
     * volatile makes a value stored by one thread visible to others; two threads may both compute
     * it, each storing an equal array.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final T defaultValue;
    public final CacheKeyUpdater<T> updater;

    public Option(String s, final T defaultValue, final CacheKeyUpdater<T> cacheKeyUpdater) {
        // An empty or null key is rejected before the updater is checked, so that case gives
        // IllegalArgumentException and a null updater gives NullPointerException.
        if (!TextUtils.isEmpty((CharSequence)s)) {
            this.key = s;
            this.defaultValue = defaultValue;
            Objects.requireNonNull(cacheKeyUpdater, "Argument must not be null");
            this.updater = (CacheKeyUpdater<T>)cacheKeyUpdater;
            return;
        }
        s = "Must not be null or empty";
        throw new IllegalArgumentException(s);
    }

    public static <T> Option<T> of(final String s, final T t) {
        return new Option<T>(s, t, (CacheKeyUpdater<T>)Option.EMPTY_UPDATER);
    }

    public boolean equals(final Object o) {
        if (o instanceof Option) {
            return this.key.equals(((Option)o).key);
        }
        return false;
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        // For example, key "size" yields Option{key='size'}; the default and updater are not
        // shown.
        final StringBuilder builder = new StringBuilder("Option{key='");
        builder.append(this.key);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    static {
        EMPTY_UPDATER = (CacheKeyUpdater)new CacheKeyUpdater<Object>() {
            @Override
            public void update(final byte[] array, final Object o, final MessageDigest messageDigest) {
            }
        };
    }

    public interface CacheKeyUpdater<T>
    {
        void update(final byte[] keyBytes, final T value, final MessageDigest messageDigest);
    }
}
