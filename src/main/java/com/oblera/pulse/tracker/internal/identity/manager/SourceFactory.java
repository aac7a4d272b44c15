/*
 * Keeps the business thread handler, identity DAO and identity client, so IdentificationManager
 * can build a Source after the Processor exists.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.components.DataProcessor;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

class SourceFactory {
    private final HandlerWrapper businessThreadHandler;
    private final IdentityDao identityDao;
    private final IdentityClient identityClient;

    SourceFactory(HandlerWrapper businessThreadHandler, IdentityDao identityDao, IdentityClient client) {
        this.businessThreadHandler = businessThreadHandler;
        this.identityDao = identityDao;
        this.identityClient = client;
    }

    /**
     * Each call makes a new Source, and that Source registers another listener on the shared
     * identity client.
     */
    public Source create(DataProcessor<Identity> processor) {
        return new Source(businessThreadHandler, processor, identityDao, identityClient);
    }
}
