/*
 * Holds image header parsers in the order added. getParsers returns this same list object, so
 * later adds show through it.
 */
package app.registry;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ParserRegistry {
    public final List<ImageHeaderParser> parsers = new ArrayList<ImageHeaderParser>();

    public synchronized void add(ImageHeaderParser parser) {
        parsers.add(parser);
    }

    public synchronized List<ImageHeaderParser> getParsers() {
        return parsers;
    }
}
