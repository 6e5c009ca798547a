/*
 * A Runnable whose behaviour depends on an integer mode: mode 0 returns at once, and any other
 * mode only touches Marker.INSTANCE. NO_OP and DEFAULT_TASK are shared instances for modes 0 and
 * 1.
 */
package dao;

import common.Marker;

public final class TaskRunnable implements Runnable {
    public static final TaskRunnable NO_OP = new TaskRunnable(0);
    public static final TaskRunnable DEFAULT_TASK = new TaskRunnable(1);
    public final int mode;

    public TaskRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                return;
            default:
                // Reading the static field makes sure its class is initialized.
                Marker instance = Marker.INSTANCE;
                return;
        }
    }
}
