/*
 * Declares one method taking data, a target file and Options, returning a boolean.
 */
package app.cache;

import java.io.File;

public interface ResourceEncoder<T>
{
    boolean encode(final T data, final File file, final Options options);
}
