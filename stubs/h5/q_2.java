// Stand-in: shrunk library type named only by unreached branches of app.dialog.ActionTask and the two CallbackDispatchers.
package h5;

public class q_2<T> {
    public void a() {
    }

    public void b(int eventFlag, Object event) {
    }

    public void c() {
    }

    public interface a_2<T> {
        void b(T listener);
    }

    public interface b_2<T> {
        void g(T listener, k_2 flags);
    }
}
