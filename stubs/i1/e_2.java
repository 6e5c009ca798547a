// Stand-in: shrunk library type named only by an unreached branch of app.model.ModelLoader (Glide's Options).
package i1;

public class e_2 {
}
