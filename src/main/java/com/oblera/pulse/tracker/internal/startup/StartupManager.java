package com.oblera.pulse.tracker.internal.startup;

/**
 * Orchestrates all the startup logic there is to be injected or executed in the library.
 *
 * Something like "data cleaner".
 */
public class StartupManager {

    private final DatabaseCleaner databaseCleaner;

    StartupManager(DatabaseCleaner databaseCleaner) {
        this.databaseCleaner = databaseCleaner;

        databaseCleaner.clean();
    }

}
