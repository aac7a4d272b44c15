/*
 * Wires the repository layer. It builds an in-memory and an on-disk database provider, and asks
 * exactly one of them for the database, according to an environment configuration option. Every
 * DAO accessor goes through pulseDatabaseProvider, so all DAOs come from the database that
 * provider returns.
 */
package com.oblera.pulse.tracker.internal.repository;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;

public class RepositoryDiModule {

    final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    final Provider<PulseDatabase> inMemoryPulseDatabaseProvider;
    final Provider<PulseDatabase> onDiskPulseDatabaseProvider;
    /**
     * The environment option is read when create() runs, not in the constructor, so the choice
     * reflects the configuration at the first request.
     */
    final Provider<PulseDatabase> pulseDatabaseProvider = new SingletonProvider<PulseDatabase>() {
        @Override
        protected PulseDatabase create() {
            return shouldUseInMemoryDatabase()
                    ? inMemoryPulseDatabaseProvider.get()
                    : onDiskPulseDatabaseProvider.get();
        }
    };

    public RepositoryDiModule(PulseEnvironmentDiModule pulseEnvironmentDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        // The field initializer above runs before this constructor body, but it only reads these
        // two fields when create() is called, so they are set by then.
        inMemoryPulseDatabaseProvider = new InMemoryPulseDatabaseProvider(pulseEnvironmentDiModule);
        onDiskPulseDatabaseProvider = new OnDiskPulseDatabaseProvider(pulseEnvironmentDiModule);
    }

    public IdentityDao provideIdentityDao() {
        return providePulseDatabase().identityDao();
    }

    public EventDao provideEventDao() {
        return providePulseDatabase().eventDao();
    }

    public ConfigurationDao provideConfigurationDao() {
        return providePulseDatabase().configurationDao();
    }

    public CleanerDao provideCleanerDao() {
        return providePulseDatabase().cleanerDao();
    }

    PulseDatabase providePulseDatabase() {
        return pulseDatabaseProvider.get();
    }

    PulseEnvironment providePulseEnvironment() {
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }

    boolean shouldUseInMemoryDatabase() {
        // The in-memory database is used when the "enable_advanced_testing"
        // configuration option is set to true.
        Object option = providePulseEnvironment().getConfigurationOption("enable_advanced_testing");
        // Only a Boolean true selects memory; a missing option (null) or the string "true" falls
        // through to the on-disk database.
        return Boolean.TRUE.equals(option) ;
    }
}
