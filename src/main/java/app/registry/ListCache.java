/*
 * Caches lists of classes under a key made of three classes. Lookups reuse one key object instead
 * of allocating a key on each call.
 */
package app.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ListCache {

    public final AtomicReference<MultiClassKey> loadKeyReference = new AtomicReference<>();
    public final ArrayMap cache = new ArrayMap();

    @Nullable
    public List<Class<?>> get(Class<?> resourceClass, Class<?> transcodeClass, Class<?> dataClass) {
        List<Class<?>> result;

        // Taking the key and leaving null means two threads never change the same key. A thread
        // that finds none allocates its own.
        MultiClassKey loadKey = loadKeyReference.getAndSet(null);
        if (loadKey == null) {
            loadKey = new MultiClassKey(resourceClass,transcodeClass,dataClass);
        } else {
            loadKey.set(resourceClass, transcodeClass, dataClass);
        }
        synchronized (cache) {
            result = (List<Class<?>>) cache.get(loadKey);
        }
        loadKeyReference.set(loadKey);
        return result;
    }

    public void put(Class<?> resourceClass, Class<?> transcodeClass, Class<?> dataClass,
                    List<Class<?>> resourceClasses) {
        synchronized (cache) {
            // The stored key is always new, because the pooled lookup key is changed by the next
            // get.
            cache.put(new MultiClassKey(resourceClass,transcodeClass,dataClass),resourceClasses);
        }
    }
}
