// Stand-in: shrunk library type named only by an unreached branch of app.model.UriLoader (Glide's ObjectKey).
package d2;

public class d_2 {
    /**
     * The object is dropped, unlike Glide's ObjectKey, whose equals and hashCode use it.
     */
    public d_2(Object object) {
    }
}
