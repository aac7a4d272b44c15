/*
 * Suspending repository for appearance modes: it lists the available modes, reads the selected one
 * and stores a new selection.
 */
package se.braleria.weatherapp.data.repository.appearance;

import app.appearance.Appearance;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AppearanceRepositoryContract {
    interface Repository {
        Object getAppearanceModes(Continuation<? super List<? extends Appearance>> continuation);

        Object getSelectedAppearanceMode(Continuation<? super Appearance> continuation);

        /**
         * Completes with Unit once the new selection is stored.
         */
        Object setAppearanceMode(Appearance appearance, Continuation<? super Unit> continuation);
    }
}
