/*
 * Caches Glide LoadPath objects under a key made of data, resource and transcode class. A null
 * path is stored as EMPTY_PATH, so get can tell a combination known to have no path, which
 * isEmptyPath detects, from one never cached, which returns null.
 */
package app.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {

    /**
     * Built once as a sentinel; isEmptyPath compares against this instance with equals.
     */
    public static final LoadPath<?, ?, ?> EMPTY_PATH = new LoadPath(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(
                    new DecodePath(
                            Object.class,
                            Object.class,
                            Object.class,
                            Collections.EMPTY_LIST,
                            new UnitTranscoder(),
                            null)),
            null);

    public final ArrayMap cache = new ArrayMap();

    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

    @Nullable
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
            Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
        LoadPath<Data, TResource, Transcode> result;
        synchronized (cache) {
            result  = (LoadPath<Data, TResource, Transcode>) cache.get(key);
        }
        // The key is returned to the slot only after the map read, so it stays unchanged while it
        // is in use as a lookup key.
        keyRef.set(key);
        return result;
    }

    public final MultiClassKey getKey(
            Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // Clearing the slot gives this caller sole use of the key. A concurrent caller finds null
        // and allocates a fresh key, and only one spare key is kept.
        MultiClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
        return EMPTY_PATH.equals(path);
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            @Nullable LoadPath<?, ?, ?> loadPath) {
        synchronized (cache) {
            // A new key is stored because the pooled one is changed by later lookups.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    loadPath == null ? EMPTY_PATH : loadPath);
        }
    }
}
