/*
 * Groups what an image loader needs for reading image headers: a list of header parsers, a parser
 * registry, a byte-array pool and a content resolver, all fixed once in the constructor. The
 * constructor takes no options argument, so every instance holds the shared static DEFAULT.
 */
package app.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import util.FileService;

import java.util.List;

public class ImageLoaderConfig {

    /** Shared instance assigned to {@link #options} of every config. */
    public static final FileService DEFAULT = new FileService(1);

    public final FileService options;
    public final ParserRegistry parserRegistry;
    public final ArrayPool arrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;
    public ImageLoaderConfig(
            List<ImageHeaderParser> parsers,
            ParserRegistry parserRegistry,
            ArrayPool arrayPool,
            ContentResolver contentResolver)
    {
        this.options = DEFAULT;
        this.contentResolver = contentResolver;
        this.parserRegistry = parserRegistry;
        this.arrayPool = arrayPool;
        this.parsers = parsers;
    }
}
