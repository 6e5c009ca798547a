// Stands for the line reader HeadersReader reads from (OkHttp's BufferedSource.readUtf8LineStrict).
package source;

import java.io.EOFException;

public interface LineSource {
    String readLine(long limit) throws EOFException;
}
