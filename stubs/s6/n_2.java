// Alias: the shrunk name under which R8 merged gson's JsonIOException (kind 0) and JsonSyntaxException
// (kind 1), both JsonParseExceptions.
package s6;

import com.google.gson.JsonParseException;

/**
 * One class with a kind code, unlike Gson, where the two are separate JsonParseException
 * subclasses.
 */
public class n_2 extends JsonParseException {
    public final int kind;

    public n_2(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    public n_2(Throwable cause, int kind) {
        super(cause);
        this.kind = kind;
    }
}
