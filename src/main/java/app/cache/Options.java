/*
 * Implements Glide's Key over stored option/value pairs. get returns a stored value when values.e
 * finds the option at a non-negative index, and otherwise the option's defaultValue. The disk
 * cache key is built by passing each stored pair, in index order, through its option's updater.
 * equals and hashCode defer to values, so two Options compare by their stored pairs.
 */
package app.cache;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class Options implements Key
{
    public final o.a_2<Option<?>, Object> values = new e2.b_2<>();

    public <T> T get(final Option<T> option) {
        T t;
        if (this.values.e(option) >= 0) {
            t = (T)this.values.getOrDefault(option, null);
        }
        else {
            t = option.defaultValue;
        }
        return t;
    }

    public void putAll(final Options options) {
        // Entries from the other Options are merged into this one, and the argument is left as it
        // was.
        this.values.i(options.values);
    }

    @Override
    public void updateDiskCacheKey(final MessageDigest messageDigest) {
        for (int i = 0; i < this.values.h; ++i) {
            final Option option = (Option)this.values.h(i);
            final Object value = this.values.l(i);
            final Option.CacheKeyUpdater updater = option.updater;
            // The key's bytes are encoded once per Option with Key.CHARSET and reused for every
            // later digest.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }
            // Options created with Option.of do nothing here, so they never change the resulting
            // cache key.
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof Options) {
            return this.values.equals(((Options)o).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("Options{values=");
        builder.append(this.values);
        builder.append('}');
        return builder.toString();
    }
}
