/*
 * Checks the registries and caches that pick Glide decoders, encoders and load paths, and the
 * equality that lets options and transformations act as keys. Decoder order follows bucket append
 * order until a priority list moves named buckets ahead. Encoder lookup returns the earliest
 * registered match. The path cache tells a key never stored apart from one stored as empty. Each
 * test builds its own objects, so no state is shared.
 */
package app.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.glide.transform.MultiTransformation;
import app.glide.transform.Options;
import app.util.cpu.ProcessorCounter;

@RunWith(RobolectricTestRunner.class)
public class GlideRegistryTest {

    /**
     * Every call yields a new decoder that accepts any source and decodes to null, so instances
     * differ only by identity and list order shows priority.
     */
    private static ResourceDecoder<Object, String> decoder() {
        return new ResourceDecoder<Object, String>() {
            @Override
            public boolean handles(Object source, com.bumptech.glide.load.Options options) {
                return true;
            }

            @Override
            public Resource<String> decode(Object source, int width, int height, com.bumptech.glide.load.Options options) {
                return null;
            }
        };
    }

    @Test
    public void decodersFollowBucketPriority() {
        DecoderRegistry registry = new DecoderRegistry();
        ResourceDecoder<Object, String> a = decoder();
        ResourceDecoder<Object, String> b = decoder();
        registry.append("a", a, Object.class, String.class);
        registry.append("b", b, Object.class, String.class);
        // Both decoders match an Integer source and a CharSequence resource, since they are
        // registered from Object to String.
        assertEquals(Arrays.asList(a, b), registry.getDecoders(Integer.class, CharSequence.class));

        registry.setBucketPriorityList(Collections.singletonList("b"));
        // Bucket b is listed first, and bucket a, though not listed, still follows instead of
        // being dropped.
        assertEquals(Arrays.asList(b, a), registry.getDecoders(Integer.class, CharSequence.class));
        assertEquals(Collections.singletonList(String.class), registry.getResourceClasses(Integer.class, Object.class));
        // String is no Integer, so no decoder qualifies and the list is empty.
        assertTrue(registry.getDecoders(Integer.class, Integer.class).isEmpty());
    }

    @Test
    public void firstAddedEncoderWins() {
        EncoderRegistry encoders = new EncoderRegistry();
        Encoder<Object> any = (data, file, options) -> true;
        encoders.append(Object.class, any);
        encoders.append(String.class, (data, file, options) -> false);
        // The Object encoder is registered first and String is assignable to Object, so it wins
        // over the later exact String match.
        assertSame(any, encoders.getEncoder(String.class));

        ResourceEncoderRegistry resourceEncoders = new ResourceEncoderRegistry();
        assertNull(resourceEncoders.getEncoder(Bitmap.class));
        BitmapEncoder bitmaps = new BitmapEncoder(new LruArrayPool());
        resourceEncoders.add(Bitmap.class, bitmaps);
        assertSame(bitmaps, resourceEncoders.getEncoder(Bitmap.class));
        assertTrue(ProcessorCounter.getCpuCount() >= 1);
    }

    @Test
    public void cachesKeepPathsAndClassLists() {
        LoadPathCache paths = new LoadPathCache();
        assertNull(paths.get(Object.class, String.class, String.class));
        // Storing null marks the triple as having no path: get then returns a value that
        // isEmptyPath accepts, unlike the null for a triple never stored.
        paths.put(Object.class, String.class, String.class, null);
        assertTrue(paths.isEmptyPath(paths.get(Object.class, String.class, String.class)));

        ListCache lists = new ListCache();
        List<Class<?>> classes = Collections.singletonList(String.class);
        lists.put(Object.class, String.class, Integer.class, classes);
        assertSame(classes, lists.get(Object.class, String.class, Integer.class));
        // The key depends on argument order: the same three classes swapped find nothing.
        assertNull(lists.get(Integer.class, String.class, Object.class));
    }

    @Test
    public void optionsAndTransformationsActAsKeys() {
        Option<Integer> quality = Option.memory("quality", 90);
        Options options = new Options();
        // Nothing is set yet, so getValue falls back to the option's default of 90.
        assertEquals(90, options.getValue(quality));
        Options other = new Options().set(quality, 50);
        options.putAll(other);
        assertEquals(50, options.getValue(quality));
        // After putAll both hold quality 50, so they compare equal with equal hashes.
        assertEquals(other, options);
        assertEquals(other.hashCode(), options.hashCode());

        CenterCrop crop = new CenterCrop();
        CircleCrop circle = new CircleCrop();
        assertEquals(new MultiTransformation(crop, circle), new MultiTransformation(crop, circle));
        // Equality keeps order: crop then circle differs from circle then crop.
        assertNotEquals(new MultiTransformation(crop, circle), new MultiTransformation(circle, crop));
    }
}
