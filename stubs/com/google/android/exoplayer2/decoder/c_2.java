// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package com.google.android.exoplayer2.decoder;

public class c_2 extends b_2 {
}
