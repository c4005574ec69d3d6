/*
 * Groups Glide resource decoders into named buckets and looks them up by data class and resource
 * class. bucketPriorityList sets the order in which buckets are searched, and decoders maps each
 * bucket to its entries in append order. Lookups walk both in that order, so results are ordered
 * by bucket priority first and append order second. Every method synchronizes on the registry, so
 * appends, reordering and lookups do not interleave.
 */
package app.registry;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class for storing and retrieving supplied {@link ResourceDecoder}s.
 */
public class DecoderRegistry {
  public final List<String> bucketPriorityList = new ArrayList<String>();
  public final Map<String, List<DecoderEntry<?, ?>>> decoders =
          new HashMap<String, List<DecoderEntry<?, ?>>>();

  public synchronized <T, R> void append(@NonNull String bucket,
                                         ResourceDecoder<T, R> decoder, Class<T> dataClass, Class<R> resourceClass) {
    // getOrAddBucket puts an unseen bucket at the end of the priority list, so it has the lowest
    // priority until setBucketPriorityList moves it.
    getOrAddBucket(bucket).add(new DecoderEntry<>(dataClass, resourceClass, decoder));
  }

  @NonNull
  public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(
          @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {

    List<ResourceDecoder<T, R>> result = new ArrayList<ResourceDecoder<T, R>>();
    for (String bucket : bucketPriorityList) {
      List<DecoderEntry<?, ?>> entries = decoders.get(bucket);
      if (entries == null) {
        continue;
      }

      for (DecoderEntry<?, ?> entry : entries) {
        if (entry.handles(dataClass, resourceClass)) {
          result.add((ResourceDecoder<T, R>) entry.decoder);
        }
      }
    }

    return result;
  }

  public final synchronized List<DecoderEntry<?, ?>> getOrAddBucket(String bucket) {
    if (!bucketPriorityList.contains(bucket)) {
      bucketPriorityList.add(bucket);
    }
    List<DecoderEntry<?, ?>> entries = decoders.get(bucket);
    // A name ranked by setBucketPriorityList has no list yet, so the list is created here even
    // when the name is already in the priority list.
    if (entries == null) {
      entries = new ArrayList<>();
      decoders.put(bucket, entries);
    }
    return entries;
  }

  @NonNull
  public synchronized <T, R> List<Class<R>> getResourceClasses(@NonNull Class<T> dataClass,
                                                               @NonNull Class<R> resourceClass) {

    List<Class<R>> result = new ArrayList<Class<R>>();
    for (String bucket : bucketPriorityList) {
      List<DecoderEntry<?, ?>> entries = decoders.get(bucket);
      if (entries == null) {
        continue;
      }

      for (DecoderEntry<?, ?> entry : entries) {
        // Duplicates are skipped, so each resource class appears once, at the place of its first
        // matching decoder.
        if (entry.handles(dataClass, resourceClass)
                && !result.contains((Class<R>) entry.resourceClass)) {
          result.add((Class<R>) entry.resourceClass);
        }
      }
    }

    return result;
 }

  public synchronized void setBucketPriorityList(List<String> buckets) {
    List<String> previousBuckets = new ArrayList<>(bucketPriorityList);
    bucketPriorityList.clear();
    bucketPriorityList.addAll(buckets);
    // Buckets left out of the new list keep their old relative order and go after it. For example,
    // [a, b, c] set to [c, x] becomes [c, x, a, b].
    for (String previousBucket : previousBuckets) {
      if (!buckets.contains(previousBucket)) {
        bucketPriorityList.add(previousBucket);
      }
    }
  }

  public static class DecoderEntry<T, R> {
    public final Class<T> dataClass;
    public final Class<R> resourceClass;
    public final ResourceDecoder<T, R> decoder;

    public DecoderEntry(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass,
                        ResourceDecoder<T, R> decoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.decoder = decoder;
    }

    /**
     * The entry's data class must be the requested class or a supertype, and its resource class
     * the requested class or a subtype. An InputStream-to-Bitmap entry matches
     * FileInputStream-to-Object but not FileInputStream-to-Drawable.
     */
    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
      return this.dataClass.isAssignableFrom(dataClass)
              && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
