// Stand-in: shrunk library type named only by an unreached branch of app.dialog.ActionTask.
package com.google.android.exoplayer2.source.hls;

public class d_2 {
    public interface b_2 {
    }
}
