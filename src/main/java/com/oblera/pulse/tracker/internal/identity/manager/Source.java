/*
 * Hands not-ready identities from the identity store to the processor, one at a time. offerNext is
 * triggered by IdentificationManager.setup and whenever the identity client reports a new
 * identity.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.components.DataProcessor;
import com.oblera.pulse.tracker.internal.components.DataSource;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

class Source extends DataSource<Identity> {
    private final IdentityDao identityDao;
    private final IdentityClient identityClient;

    Source(HandlerWrapper businessThreadHandler, DataProcessor<Identity> processor, IdentityDao identityDao, IdentityClient client) {
        super(businessThreadHandler, processor);
        this.identityDao = identityDao;
        this.identityClient = client;

        identityClient.addListener(new IdentityClient.Listener() {
            @Override
            public void onNewIdentity() {
                Source.this.offerNext();
            }
        });
    }


    @Override
    protected Identity retrieveData() {
        // Processor.process treats id minus one as the previous ready identity, so taking the
        // oldest not-ready entry keeps that lookup pointing at the stored predecessor.
        return identityDao.getOldestNotReady();
    }
}
