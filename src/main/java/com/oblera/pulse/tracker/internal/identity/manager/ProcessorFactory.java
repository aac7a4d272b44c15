/*
 * Holds the DAO, merge helper and CIS task factory, so every Processor it creates shares them and
 * only the completion callback differs.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.repository.IdentityDao;

class ProcessorFactory {
    private final IdentityDao identityDao;
    private final MergeHelper mergeHelper;
    private final CisSyncTaskFactory taskFactory;

    ProcessorFactory(IdentityDao identityDao, MergeHelper mergeHelper, CisSyncTaskFactory taskFactory) {
        this.identityDao = identityDao;
        this.mergeHelper = mergeHelper;
        this.taskFactory = taskFactory;
    }

    /**
     * IdentificationManager.setup passes its invokeListeners method here.
     */
    public Processor create(IdentificationManager.Listener callback) {
        return new Processor(identityDao, mergeHelper, taskFactory, callback);
    }
}
