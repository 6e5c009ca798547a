// Stands for Glide's FileService (package-private there) as ImageLoaderConfig names it: only the
// constructor it calls.
package util;

public final class FileService {
    public FileService(int kind) {
    }
}
