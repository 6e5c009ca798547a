package app.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import pool.BufferPool;
import util.KotlinIntrinsics;

import java.util.List;

/**
 * Holds the parser list, registry, buffer pool and content resolver for image loading. options is
 * always the shared DEFAULT object, the same reference in every config.
 */
public class ImageLoaderConfig {

    /** Shared instance assigned to {@link #options} of every config. */
    public static final KotlinIntrinsics DEFAULT = new KotlinIntrinsics(1);

    public final KotlinIntrinsics options;
    public final ParserRegistry parserRegistry;
    public final BufferPool arrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;
    public ImageLoaderConfig(
            List<ImageHeaderParser> parsers,
            ParserRegistry parserRegistry,
            BufferPool arrayPool,
            ContentResolver contentResolver)
    {
        this.options = DEFAULT;
        this.contentResolver = contentResolver;
        this.parserRegistry = parserRegistry;
        this.arrayPool = arrayPool;
        this.parsers = parsers;
    }
}
