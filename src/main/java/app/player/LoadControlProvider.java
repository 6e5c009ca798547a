package app.player;

import g5.i0_2;

public final class LoadControlProvider implements g5.k_2.a_2 {
    public static final LoadControlProvider instance = new LoadControlProvider();

    @Override // g5.k_2.a_2
    public final g5.k_2 a() {
        return new i0_2(6000, 1200000);
    }
}
