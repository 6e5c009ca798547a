// Alias: Glide's DiskCacheStrategy (com.bumptech.glide.load.engine) under its shrunk name; the constant is the real one.
package k1;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class k_2 {
    // R8 names the live static fields in declaration order (ALL, NONE, DATA, RESOURCE, AUTOMATIC);
    // Glide itself reads NONE and DATA, so the first two kept fields are a = NONE and b = DATA.
    public static final DiskCacheStrategy b = DiskCacheStrategy.DATA;

    private k_2() {
    }
}
