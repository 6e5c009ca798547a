// Stands for Glide's FileService (package-private there) as ImageLoaderConfig names it: only the
// constructor it calls.
package util;

public final class KotlinIntrinsics {
    public KotlinIntrinsics(int kind) {
    }
}
