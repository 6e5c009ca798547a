// Stand-in: shrunk library type named only by an unreached branch of g8.a_2 (OkHttp's Protocol).
package y7;

public class z_2 {
}
