/*
 * Mirrors the latest ready Identity from IdentityDao into the LiveData objects exposed by
 * PulseEnvironment. The constructor performs one update right away and registers with
 * IdentificationManager so that every new identity triggers another. Each update reads the newest
 * ready record and posts its environment ID, JWE token, user ID, tracking flag and vendor
 * advertising identifiers. When no ready record exists, it posts nulls and false instead.
 * postValue is used, so an update may run on any thread.
 */
package com.oblera.pulse.tracker.internal.identity.livedata;

import androidx.lifecycle.MutableLiveData;

import com.oblera.pulse.tracker.advertising.vendoridentifiers.AdvertisingIdentifiers;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.identity.manager.AdvertisingIdentifiersManager;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

public class LiveDataManager {

    private final static String XANDR_VENDOR = "xandr";

    private final PulseEnvironment pulseEnvironment;
    private final IdentityDao identityDao;
    private final AdvertisingIdentifiersManager advertisingIdentifiersManager;

    LiveDataManager(
            PulseEnvironment pulseEnvironment,
            IdentityDao identityDao,
            IdentificationManager identificationManager,
            AdvertisingIdentifiersManager advertisingIdentifiersManager) {

        this.pulseEnvironment = pulseEnvironment;
        this.identityDao = identityDao;
        this.advertisingIdentifiersManager = advertisingIdentifiersManager;

        // Initial update on the caller's thread, then on every new identity
        fetchIdentityAndUpdateLiveData();
        // The method reference captures this manager, so IdentificationManager keeps it reachable
        // for as long as the listener stays registered.
        identificationManager.addListener(this::fetchIdentityAndUpdateLiveData);
    }

    private AdvertisingIdentifiers getAdvertisingIdentifiers(Identity identity) {
        return this.advertisingIdentifiersManager.getAdvertisingIdentifiersForVendors(identity);
    }

    /**
     * Each getter casts to MutableLiveData so that values can be posted; the cast throws
     * ClassCastException if PulseEnvironment returns some other LiveData type.
     */
    private MutableLiveData getAdvertisingIdentifiersLiveData() {
        return (MutableLiveData) pulseEnvironment.getAdvertisingIdentifiersLiveData();
    }

    private MutableLiveData getDoTrackingLiveData() {
        return (MutableLiveData) pulseEnvironment.getDoTrackingLiveData();
    }

    private MutableLiveData getEnvironmentIdLiveData() {
        return (MutableLiveData) pulseEnvironment.getEnvironmentIdLiveData();
    }

    private MutableLiveData getJweTokenLiveData() {
        return (MutableLiveData) pulseEnvironment.getJweTokenLiveData();
    }

    private MutableLiveData getUserIdLiveData() {
        return (MutableLiveData) pulseEnvironment.getUserIdLiveData();
    }

    private Identity retrieveFromDatabase() {
        Identity identity = identityDao.getLastReady();

        if (identity != null) {
            // Checks the DAO contract that getLastReady returns only ready records; what a failed
            // check does is decided by AssertionUtils.
            AssertionUtils.assertTrue(
                    "Queried for a ready identity but got a not ready one.",
                    identity.isReady());
        }

        return identity;
    }

    private void updateLiveData(Identity identity) {
        // With no ready identity, every value is cleared and tracking is reported as not allowed,
        // rather than leaving stale values from an earlier identity.
        if (identity == null) {
            getEnvironmentIdLiveData().postValue(null);
            getJweTokenLiveData().postValue(null);
            getUserIdLiveData().postValue(null);
            getDoTrackingLiveData().postValue(false);
            getAdvertisingIdentifiersLiveData().postValue(null);

        } else {
            getEnvironmentIdLiveData().postValue(identity.environmentId);
            getJweTokenLiveData().postValue(identity.jweToken);
            getUserIdLiveData().postValue(identity.userId);
            // The tracking flag comes from isTrackingAllowed on the record rather than from a raw
            // field.
            getDoTrackingLiveData().postValue(identity.isTrackingAllowed());
            // Advertising identifiers are derived per vendor from the whole identity by
            // AdvertisingIdentifiersManager, not read from a single field.
            getAdvertisingIdentifiersLiveData().postValue(getAdvertisingIdentifiers(identity));
        }
    }

    /**
     * Package-private entry point, shared by the constructor's first update and by the
     * identification listener through the method reference.
     */
    void fetchIdentityAndUpdateLiveData() {
        updateLiveData(retrieveFromDatabase());
    }
}
