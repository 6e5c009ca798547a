// Alias: the shrunk name of com.google.gson.Gson (final, so held) as App.appComponent: b = getAdapter,
// d = toJson(Object, Type, JsonWriter).
package s6;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.lang.reflect.Type;

public final class AppComponent {
    public final Gson gson = new Gson();

    public <T> TypeAdapter<T> b(TypeToken<T> type) {
        return gson.getAdapter(type);
    }

    public void d(Object src, Type typeOfSrc, JsonWriter writer) {
        gson.toJson(src, typeOfSrc, writer);
    }
}
