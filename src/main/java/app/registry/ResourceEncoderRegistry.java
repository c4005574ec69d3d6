/*
 * Maps resource classes to Glide resource encoders. A lookup returns the first added encoder whose
 * class is the requested class or a supertype of it, or null when none matches. The scan runs in
 * add order, so an earlier, more general entry wins over a later, specific one.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class ResourceEncoderRegistry {

  public final List<ResourceEncoderEntry<?>> encoders = new ArrayList<>();

  public synchronized <Z> void add(Class<Z> resourceClass, ResourceEncoder<Z> encoder) {
    encoders.add(new ResourceEncoderEntry<>(resourceClass, encoder));
  }

  @Nullable
  public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> resourceClass) {
    int size = encoders.size();
    for (int i = 0; i < size; i++) {
      ResourceEncoderEntry<?> entry = encoders.get(i);
      if (entry.handles(resourceClass)) {
        return (ResourceEncoder<Z>) entry.encoder;
      }
    }
    return null;
  }

  public static final class ResourceEncoderEntry<Z> {
    public final Class<Z> handledClass;
    public final ResourceEncoder<Z> encoder;

    public ResourceEncoderEntry(@NonNull Class<Z> handledClass, ResourceEncoder<Z> encoder) {
      this.handledClass = handledClass;
      this.encoder = encoder;
    }

    /**
     * An entry for Object handles every class, while an entry for a subtype handles only that type
     * and its subclasses.
     */
    public boolean handles(@NonNull Class<?> resourceClass) {
      return handledClass.isAssignableFrom(resourceClass);
    }
  }
}
