package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * viewmodel.M3UViewModel under the name MainFragment and EPGActivity import.
 */
public class M3UViewModel extends viewmodel.M3UViewModel {
    public M3UViewModel(@NonNull Application application) {
        super(application);
    }
}
