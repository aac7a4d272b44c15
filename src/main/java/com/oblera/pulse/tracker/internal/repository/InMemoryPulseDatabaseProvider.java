/*
 * Supplies a PulseDatabase held only in memory, built from the environment's application context
 * and allowed to run queries on the main thread. The static previousInstance is shared by every
 * provider of this class. Each create first closes the last database built, whichever provider
 * built it, and then records the new one.
 */
package com.oblera.pulse.tracker.internal.repository;

import android.util.Log;

import androidx.room.Room;

import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;

@SuppressWarnings("WeakerAccess")
class InMemoryPulseDatabaseProvider extends SingletonProvider<PulseDatabase> {
    private final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    private static PulseDatabase previousInstance;

    InMemoryPulseDatabaseProvider(PulseEnvironmentDiModule pulseEnvironmentDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
    }

    @Override
    protected PulseDatabase create() {
        closePreviousInstance();

        return previousInstance = Room.inMemoryDatabaseBuilder(
                pulseEnvironmentDiModule.providePulseEnvironment().getApplicationContext(),
                PulseDatabase.class).allowMainThreadQueries().build();
    }

    private static void closePreviousInstance() {
        if (previousInstance != null) {
            try {
                Log.d("PULSE", "Previous instance of in-memory database found. Closing it...");
                // Any exception from close is ignored, so a new database is still built.
                previousInstance.close();
            } catch (Exception e) {
            }
        }
    }
}
