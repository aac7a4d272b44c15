/*
 * A DataSource that offers identities to its processor for dispatch. New events and finished
 * identification both call throttle. throttle posts offerNextData after the configured delay on
 * the business thread handler, and folds repeated triggers into one pending post. retrieveData
 * returns the identity owning the oldest stored event, but only when that identity exists and is
 * ready; otherwise it returns null.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.internal.components.DataProcessor;
import com.oblera.pulse.tracker.internal.components.DataSource;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

class Source extends DataSource<Identity> {
    private final HandlerWrapper businessThreadHandler;
    private final EventDao eventDao;
    private final IdentityDao identityDao;
    private final EventClient eventClient;
    private final IdentificationManager identificationManager;
    private final long delay;
    private final Runnable offerNextDataRunnable;
    /**
     * True while a delayed offerNextData post is pending; throttle and offerNextData share it as a
     * guard.
     */
    private boolean isScheduled;

    Source(HandlerWrapper businessThreadHandler, DataProcessor<Identity> processor, EventDao eventDao,
           IdentityDao identityDao, EventClient eventClient, IdentificationManager identificationManager, long delay) {
        super(businessThreadHandler, processor);
        this.businessThreadHandler = businessThreadHandler;
        this.eventDao = eventDao;
        this.identityDao = identityDao;
        this.eventClient = eventClient;
        this.identificationManager = identificationManager;
        this.delay = delay;

        offerNextDataRunnable = new Runnable() {
            @Override
            public void run() {
                offerNextData();
            }
        };
        eventClient.addListener(new EventClient.Listener() {
            @Override
            public void onNewEvent() {
                throttle();
            }
        });
        identificationManager.addListener(new IdentificationManager.Listener() {
            @Override
            public void onIdentificationDone() {
                throttle();
            }
        });
    }

    void offerNextData() {
        // Reset before offerNext, so that any trigger arriving during or after the offer can
        // schedule a fresh run.
        isScheduled = false;
        offerNext();
    }

    void throttle() {
        // While a post is pending, further triggers are absorbed; the pending run handles them
        // too.
        if (isScheduled) {
            return;
        }
        isScheduled = true;
        businessThreadHandler.postDelayed(offerNextDataRunnable, delay);
    }

    @Override
    protected Identity retrieveData() {
        // Null means nothing is stored to dispatch.
        Event event = eventDao.getOldest();
        if (event == null) {
            return null;
        }
        Identity identity = identityDao.get(event.identity);
        // An event whose identity is missing or not ready yields null, so nothing is offered yet;
        // a later identification trigger tries again.
        if (identity == null || !identity.isReady()) {
            return null;
        }
        return identity;
    }
}
