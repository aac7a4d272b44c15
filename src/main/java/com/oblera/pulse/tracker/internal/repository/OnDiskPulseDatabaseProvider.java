/*
 * Supplies the PulseDatabase stored on disk, naming its file from the database_name configuration
 * option and registering the three migrations that PulseDatabase holds.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.Room;

import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

@SuppressWarnings("WeakerAccess")
class OnDiskPulseDatabaseProvider extends SingletonProvider<PulseDatabase> {
    private final PulseEnvironmentDiModule pulseEnvironmentDiModule;

    OnDiskPulseDatabaseProvider(PulseEnvironmentDiModule pulseEnvironmentDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
    }

    String provideDatabaseName() {
        return (String) ObjectUtils.requireNonNull(
                pulseEnvironmentDiModule.providePulseEnvironment().getConfigurationOption("database_name"));
    }

    @Override
    protected PulseDatabase create() {
        // Only the steps 1 to 2, 2 to 3 and 7 to 8 are given. When no chain of them leads from the
        // stored version to the current one, fallbackToDestructiveMigration drops and recreates
        // the tables, and all stored identities and events are lost.
        return Room.databaseBuilder(
                pulseEnvironmentDiModule.providePulseEnvironment().getApplicationContext(),
                PulseDatabase.class, provideDatabaseName())
                .addMigrations(PulseDatabase.MIGRATION_1_2,
                        PulseDatabase.MIGRATION_2_3,
                        PulseDatabase.MIGRATION_7_8)
                .fallbackToDestructiveMigration()
                .build();
    }
}
