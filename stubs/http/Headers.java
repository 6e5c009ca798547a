// Stands for OkHttp's Headers as HeadersReader builds it (okhttp3.Headers keeps this constructor
// private): the flattened name/value pairs.
package http;

public final class Headers {
    public final String[] namesAndValues;

    public Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }
}
