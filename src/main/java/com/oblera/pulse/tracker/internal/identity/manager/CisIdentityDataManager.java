/*
 * Builds the request body sent to the identity service from a locally stored identity combined
 * with environment settings and consent state. The token and user ID come from the identity. The
 * advertising ID, tracker type and version, app client ID, advertising-consent flag and vendor
 * list come from the environment and the consents manager. Nothing is cached, so each request
 * reflects the current environment and consents.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import android.util.Log;

import com.oblera.pulse.tracker.advertising.vendors.AdvertisingVendors;
import com.oblera.pulse.tracker.consents.Consents;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager;
import com.oblera.pulse.tracker.internal.repository.Identity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CisIdentityDataManager {

    /**
     * Lowercase vendor name that is appended whenever the configured vendors lack it.
     */
    private static final String XANDR_VENDOR = "xandr";

    PulseEnvironment pulseEnvironment;
    ConsentsManager consentsManager;

    public CisIdentityDataManager(PulseEnvironment pulseEnvironment, ConsentsManager consentsManager) {
        this.pulseEnvironment = pulseEnvironment;
        this.consentsManager = consentsManager;
    }

    private IdentityRequest createCisIdentifyRequest(Identity identity) {
        return new IdentityRequest(
                identity.jweToken,
                identity.userId,
                getAndroidAdId(),
                pulseEnvironment.getTrackerProperties().getType(),
                pulseEnvironment.getTrackerProperties().getVersionName(),
                pulseEnvironment.getAppClientId(),
                getIncludeAdvertisingValue(consentsManager.getConsents(), pulseEnvironment.getRequireAdvertisingOptIn()),
                getAdvertisingVendors());
    }

    /**
     * Maps each configured vendor enum to its lowercased name using Locale.ROOT, so a constant FOO
     * becomes foo on any device locale. The default vendor is appended when absent, so the result
     * is never empty: an empty configuration yields a one-element list.
     */
    private List<String> getAdvertisingVendors(){
        List<String> vendors = new ArrayList<>();
        for( AdvertisingVendors vendor : pulseEnvironment.getAdvertisingVendors()){
            vendors.add(vendor.name().toLowerCase(Locale.ROOT));
        }

        if(vendors.isEmpty()){
            Log.w("PULSE", "pulseEnvironment.advertisingVendors() is NOT SET!");
        }

        if(!vendors.contains(XANDR_VENDOR)){
            Log.w("PULSE", "pulseEnvironment.advertisingVendors does NOT contain Xandr Vendor! Adding Xandr as default value. FIX IT. ");
            vendors.add(XANDR_VENDOR);
        }

        return vendors;
    }

    private String getAndroidAdId(){
        return pulseEnvironment.getAdvertisingId();
    }

    /**
     * Returns true when opt-in is not required. When it is required, the result follows the
     * advertising consent, and missing consents count as no consent.
     */
    private boolean getIncludeAdvertisingValue(Consents consents, Boolean requireAdvertisingOptIn){
        if(requireAdvertisingOptIn){
            if (consents != null) {
                return consents.isAdvertisingConsentAccepted();
            } else {
                Log.w("PULSE", "requireAdvertisingOptIn() is ENABLED, but getConsents() is returning NULL Consent object. FIX IT.");
                return false;
            }
        }

        return true;
    }

    /**
     * Entry point used by the request converter; the identity must be non-null because its token
     * and user ID are read directly.
     */
    protected IdentityRequest process(Identity identity){
        return createCisIdentifyRequest(identity);
    }
}
