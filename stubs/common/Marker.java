// Stand-in: shrunk library type named only by an unreached branch of TaskRunnable.
package common;

public final class Marker {
    public static final Marker INSTANCE = new Marker();
}
