/*
 * Builds fresh Identity request records with one method per kind. The records differ only in the
 * second constructor argument (1 environment ID, 2 user ID, 3 tracking, 4 consent, 5 refresh) and
 * in the slot that carries the caller's value. Every other argument is 0, null or false.
 */
package com.oblera.pulse.tracker.internal.identity.client;

import com.oblera.pulse.tracker.internal.repository.Identity;

class IdentityFactory {

    /**
     * @return an Identity to indicate that the user's consent has changed, without vendor or consent string.
     */
    @Deprecated
    public Identity createForAdvertisementConsent() {
        // Delegates with a null vendor and a null consent string.
        return createForAdvertisementConsent(null, null);
    }

    /**
     * @return an Identity to issue a new environment ID.
     */
    public Identity createForEnvironmentId() {
        return new Identity(0L, 1, null, null, null, null, 0, 0, false, null, null);
    }

    /**
     * @return an Identity to refresh the identifiers.
     */
    public Identity createForIdentityRefresh() {
        return new Identity(0L, 5, null, null, null, null, 0, 0, false, null, null);
    }

    /**
     * @return an Identity to indicate changes in the tracking status.
     */
    public Identity createForTracking(int status) {
        // status goes in the seventh argument; every other kind passes 0 there.
        return new Identity(0L, 3, null, null, null, null, status, 0, false, null, null);
    }

    /**
     * @return an Identity to indicate changes in the user ID.
     */
    public Identity createForUserId(String userId) {
        // userId goes in the fourth argument, the same slot createForAdvertisementConsent uses for
        // cmpVendor, so that slot's meaning depends on the kind value.
        return new Identity(0L, 2, null, userId, null, null, 0, 0, false, null, null);
    }

    /**
     * @return an Identity to indicate that the user's consent has changed and Pulse should update it's state.
     */
    public Identity createForAdvertisementConsent(String cmpVendor, String consentString) {
        // consentString occupies the sixth argument, which is null for every other kind.
        return new Identity(0L, 4, null, cmpVendor, null, consentString, 0, 0, false, null, null);
    }
}
