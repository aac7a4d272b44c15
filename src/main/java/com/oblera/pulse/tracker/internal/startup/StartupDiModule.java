/*
 * Wires the startup objects on request: provideStartupManager builds a StartupManager around a
 * DatabaseCleaner, whose CleanerDao comes from the repository module passed to the constructor.
 * Both objects are produced through provider fields whose create() methods call this class's own
 * provide methods.
 */
package com.oblera.pulse.tracker.internal.startup;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.repository.CleanerDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;

public class StartupDiModule {

    final RepositoryDiModule repositoryDiModule;

    public StartupDiModule(RepositoryDiModule repositoryDiModule) {
        this.repositoryDiModule = repositoryDiModule;
    }

    final Provider<DatabaseCleaner> databaseCleanerProvider = new SingletonProvider<DatabaseCleaner>() {
        @Override
        protected DatabaseCleaner create() {
            return new DatabaseCleaner(provideCleanerDao());
        }
    };

    CleanerDao provideCleanerDao() {
        return repositoryDiModule.provideCleanerDao();
    }

    DatabaseCleaner provideDatabaseCleaner() {
        return databaseCleanerProvider.get();
    }

    final Provider<StartupManager> startupManagerProvider = new SingletonProvider<StartupManager>() {
        @Override
        protected StartupManager create() {
            // Building the manager runs the cleaner at once, so the first request trims the
            // database to the default caps of 1000 events and 1000 identities.
            return new StartupManager(provideDatabaseCleaner());
        }
    };

    public StartupManager provideStartupManager() {
        return startupManagerProvider.get();
    }

}
