package com.oblera.pulse.tracker.internal.startup;

import com.oblera.pulse.tracker.internal.repository.CleanerDao;

class DatabaseCleaner {

    /**
     * Maximum number of events to keep in the database.
     */
    private static final int MAX_EVENTS = 1000;

    /**
     * Maximum number of identities to keep in the database.
     */
    private static final int MAX_IDENTITIES = 1000;

    private final CleanerDao cleanerDao;
    private final int maxEvents;
    private final int maxIdentities;

    DatabaseCleaner (CleanerDao cleanerDao, int maxEvents, int maxIdentities) {
        this.cleanerDao = cleanerDao;
        this.maxEvents = maxEvents;
        this.maxIdentities = maxIdentities;
    }

    DatabaseCleaner(CleanerDao cleanerDao) {
        this(cleanerDao, MAX_EVENTS, MAX_IDENTITIES);
    }

    public void clean() {
        cleanerDao.clean(maxEvents, maxIdentities);
    }
}
