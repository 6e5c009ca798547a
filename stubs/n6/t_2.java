// Stand-in: shrunk library type named only by an unreached branch of app.listeners.CallbackDispatcher.
package n6;

public class t_2 {
    public static class b_2 {
        public static int a(int oldCapacity, int minCapacity) {
            return Math.max(oldCapacity * 2, minCapacity);
        }
    }
}
