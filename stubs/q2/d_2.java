// Alias: shrunk name of the download library's settings (downloadcore.DownloadConfig), as
// AddListDialogFragment builds them; builder b_2: a = read timeout, b = connect timeout,
// c = user agent, a() = build.
package q2;

public class d_2 extends downloadcore.DownloadConfig {
    d_2(b_2 builder) {
        super(builder.a, builder.b, builder.c, false);
    }

    public static class b_2 {
        public int a = 20000;
        public int b = 20000;
        public String c;

        public d_2 a() {
            return new d_2(this);
        }
    }
}
