// Alias: the shrunk name of com.google.gson.stream.JsonWriter: n = serializeNulls.
package a7;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

public class c_2 extends JsonWriter {
    public c_2(Writer out) {
        super(out);
    }

    public boolean getN() {
        return getSerializeNulls();
    }

    public void setN(boolean serializeNulls) {
        setSerializeNulls(serializeNulls);
    }
}
