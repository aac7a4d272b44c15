/*
 * Turns public identity requests (user ID, tracking status, ad consent, environment ID reset,
 * refresh) into Identity records built by IdentityFactory and moves them across threads. Each
 * request queues the record in memory on the caller's thread. A client-thread task then takes the
 * oldest record and stores it through IdentityDao, and a business-thread task tells every
 * registered listener that a new identity exists. The in-memory list, guarded by this object's
 * lock, is the only state that callers and the client thread share.
 */
package com.oblera.pulse.tracker.internal.identity.client;

import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.utils.SafeList;

import java.util.LinkedList;
import java.util.List;

public class IdentityClient {

    private final IdentityFactory identityFactory;
    private final IdentityDao identityDao;
    private final SafeList<Listener> listeners;
    private final HandlerWrapper businessThreadHandler;
    private final HandlerWrapper clientThreadHandler;
    /**
     * FIFO of records not yet written; every add is paired with exactly one post of
     * saveIdentityRunnable, so each run removes exactly one entry.
     */
    private final List<Identity> identities;
    /**
     * Both runnables are built once and reused for every post; each run of the save task handles
     * one queued record.
     */
    private final Runnable saveIdentityRunnable;
    private final Runnable notifyListenersRunnable;

    IdentityClient(
            HandlerWrapper businessThreadHandler,
            HandlerWrapper clientThreadHandler,
            IdentityFactory identityFactory,
            IdentityDao identityDao) {
        this.businessThreadHandler = businessThreadHandler;
        this.clientThreadHandler = clientThreadHandler;
        this.identityFactory = identityFactory;
        this.identityDao = identityDao;
        this.identities = new LinkedList<>();
        this.listeners = new SafeList<>();
        this.saveIdentityRunnable = new Runnable() {
            @Override
            public void run() {
                saveIdentity();
            }
        };
        this.notifyListenersRunnable = new Runnable() {
            @Override
            public void run() {
                notifyListeners();
            }
        };
    }

    private void addToDbAndNotify(Identity identity) {
        synchronized (this) {
            identities.add(identity);
        }

        // Adding before posting ensures the list already holds this record when the save task runs
        // on the client thread.
        clientThreadHandler.post(saveIdentityRunnable);
    }

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    @Deprecated
    public void advertisementConsentChanged() {
        // Delegates with a null vendor and a null consent string.
        advertisementConsentChanged(null, null);
    }

    /**
     * @return The last Identity with complete information.
     */
    public Identity getLastIdentity() {
        // Reads from the DAO, so requests still waiting in the in-memory list are not reflected
        // here.
        return identityDao.getLastReady();
    }

    void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onNewIdentity();
        }
    }

    public void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    public void requestCISIdentityRefresh() {
        addToDbAndNotify(this.identityFactory.createForIdentityRefresh());
    }

    public void resetEnvironmentId() {
        addToDbAndNotify(this.identityFactory.createForEnvironmentId());
    }

    void saveIdentity() {
        Identity identity;

        synchronized (this) {
            // remove(0) would throw on an empty list, which the one-post-per-add pairing prevents;
            // the DAO write happens outside the lock so callers never wait on it.
            identity = identities.remove(0); // FIFO
        }

        this.identityDao.add(identity);
        // Listeners are notified only after the DAO add has returned, and they run on the business
        // thread rather than the client thread.
        this.businessThreadHandler.post(notifyListenersRunnable);
    }

    public void setTracking(int status) {
        addToDbAndNotify(this.identityFactory.createForTracking(status));
    }

    public void setUserId(String userId) {
        addToDbAndNotify(this.identityFactory.createForUserId(userId));
    }

    /**
     * Indicates that user consent has changed and Pulse should update it's state regarding Ads.
     */
    public void advertisementConsentChanged(String cmpVendor, String consentString) {
        addToDbAndNotify(this.identityFactory.createForAdvertisementConsent(cmpVendor, consentString));
    }

    public interface Listener {
        void onNewIdentity();
    }

}
