/*
 * Holds option values keyed by Option and serves as a Glide cache key: equality and hash code come
 * from the map, and the disk-cache digest is built by letting each option write its own value, in
 * map order.
 */
package app.glide.transform;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    public final ArrayMap values = new CachedHashCodeArrayMap();

    public static void updateOption(Option option, Object obj, MessageDigest messageDigest) {
        option.update(obj, messageDigest);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    public void putAll(Options options) {
        this.values.putAll((SimpleArrayMap) options.values);
    }

    /**
     * Replaces any earlier value for the same option and returns this instance so calls can be
     * chained.
     */
    public Options set(Option option, Object obj) {
        this.values.put(option, obj);
        return this;
    }

    public String toString() {
        return "Options{values=" + this.values + '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            updateOption((Option) this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }

    public Object getValue(Option option) {
        // An option stored with a null value returns null here, not its default, because presence
        // is tested with containsKey rather than by the looked-up value.
        return this.values.containsKey(option) ? this.values.get(option) : option.getDefaultValue();
    }
}
