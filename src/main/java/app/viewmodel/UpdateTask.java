/*
 * Runnable that replays a parsed playlist into the database, one channel at a time, through the
 * view model.
 */
package app.viewmodel;

import com.meltavia.tivi.models.M3UItem;

import java.util.ArrayList;

import viewmodel.M3UViewModel;

/**
 * Adds a new playlist's channels, in order, after prepareUpdate cleared the old ones.
 */
public final class UpdateTask implements Runnable {
    public final ArrayList<M3UItem> items;
    public final M3UViewModel viewModel;

    public UpdateTask(ArrayList<M3UItem> items, M3UViewModel viewModel) {
        this.items = items;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        for (M3UItem item : this.items) {
            // Each call only queues an insert on the repository's sequential executor, so the rows
            // are written in list order after run returns.
            this.viewModel.addItem(item);
        }
    }
}
