/*
 * Runs an ordered list of Glide transformations as one, feeding each step's output into the next
 * and recycling intermediate resources along the way. Equality, hash code and the disk-cache
 * digest all come from that one list in that order, so the same steps in a different order make a
 * different cache key.
 */
package app.glide.transform;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class MultiTransformation implements Transformation {
    public final Collection transformations;

    /**
     * An empty argument list is rejected, so transform always runs at least one step.
     */
    public MultiTransformation(Transformation... transformations) {
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }

    public boolean equals(Object obj) {
        if (obj instanceof MultiTransformation) {
            return this.transformations.equals(((MultiTransformation) obj).transformations);
        }
        return false;
    }

    public int hashCode() {
        return this.transformations.hashCode();
    }

    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        Iterator iterator = this.transformations.iterator();
        Resource current = resource;
        while (iterator.hasNext()) {
            Resource transformed = ((Transformation) iterator.next()).transform(context, current, outWidth, outHeight);
            // Intermediate results that were replaced are released; the original input is left alone.
            if (current != null && !current.equals(resource) && !current.equals(transformed)) {
                current.recycle();
            }
            // Example: steps A then B; A turns input R into R1 and B turns R1 into R2, so R1 is
            // recycled and R2 returned; if B hands back R1 itself, nothing is recycled.
            current = transformed;
        }
        return current;
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
        Iterator iterator = this.transformations.iterator();
        while (iterator.hasNext()) {
            ((Transformation) iterator.next()).updateDiskCacheKey(messageDigest);
        }
    }
}
