// Alias: the shrunk name of com.google.gson.stream.JsonReader: g = lenient, P = peek.
package a7;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

public class a_2 extends JsonReader {
    public a_2(Reader in) {
        super(in);
    }

    public boolean getG() {
        return isLenient();
    }

    public void setG(boolean lenient) {
        setLenient(lenient);
    }

    public JsonToken P() throws IOException {
        return peek();
    }
}
