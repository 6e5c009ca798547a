// Stands for Glide's ThumbnailQuery (package-private there), the type ImageLoaderConfig names; no member is named.
package app.image;

/**
 * Declares nothing, unlike Glide's ThumbnailQuery, which has query(Uri) returning a Cursor.
 */
public interface ParserRegistry {
}
