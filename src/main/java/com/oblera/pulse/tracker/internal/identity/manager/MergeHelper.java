package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

/**
 * This class is an helper which handles an incomplete Identity and merges it with the
 * Identity saved in Identity DB.
 * The mergeWithPreviousReadyIdentity is the main method in this class.
 * The method makeNotReadyCopy should be used to create a merged identity when no previously
 * ready Identity is present in the database.
 */
class MergeHelper {

    /**
     * This method is used when there's no previous ready identity saved on DB, to create a
     * new Identity which is "the same" of the input received one, but in the not-ready state.
     */
    private Identity makeNotReadyCopy(Identity identity) {
        //take all the identity params as they are, but set ready to false
        return new Identity(identity.id,
                identity.changeType,
                identity.environmentId,
                identity.userId,
                identity.adId,
                identity.jweToken,
                identity.doTrackingApp,
                identity.doTrackingCis,
                false,
                identity.ppId,
                identity.refreshAfter
        );
    }

    /**
     * Method called when the environment id changes.
     * It copies userId, adId, doTracking, ppId and refreshAfter from the stored identity and
     * resets environmentId and jwe.
     * @return The merged identity, but still not ready, with the resetting properties (except the id).
     */
    private Identity mergeForNewEnvironmentId(Identity previousReady, Identity incomplete) {
        return new Identity(incomplete.id,
                1,
                null,
                previousReady.userId,
                previousReady.adId,
                null, //jwe
                previousReady.doTrackingApp,
                previousReady.doTrackingCis,
                false,
                previousReady.ppId,
                previousReady.refreshAfter
        );
    }

    /**
     * Method called when the app's doTracking flag changes.
     * Only doTrackingApp is taken from the incomplete identity, the other params are kept unchanged.
     * @return The merged identity with the new doTrackingApp value
     */
    private Identity mergeForNewTracking(Identity previousReady, Identity incomplete) {
        return new Identity(incomplete.id,
                3,
                previousReady.environmentId,
                previousReady.userId,
                previousReady.adId,
                previousReady.jweToken,
                incomplete.doTrackingApp, //its value is doTrackingApp
                previousReady.doTrackingCis,
                previousReady.isReady(), //readiness is carried over from the previous saved identity
                previousReady.ppId,
                previousReady.refreshAfter
        );
    }

    /**
     * Method called when the environment param userId has changed. The value of the new users is contained
     * in incomplete identity object
     * @return The merged identity with the new userId, ready only if the userId did not actually change
     */
    private Identity mergeForNewUserId(Identity previousReady, Identity incomplete) {
        boolean isReady = ObjectUtils.equals(incomplete.userId, previousReady.userId);
        return new Identity(incomplete.id,
                2,
                previousReady.environmentId,
                incomplete.userId, //new userId,
                previousReady.adId,
                previousReady.jweToken,
                previousReady.doTrackingApp,
                previousReady.doTrackingCis,
                isReady,
                previousReady.ppId,
                previousReady.refreshAfter
                );
    }
    /**
     * Method called when the device ad tracking status changes.
     * @return the merged identity
     */
    public Identity mergeForAdvertisementConsentChange(Identity previousReady, Identity incomplete) {
        return new Identity(incomplete.id,
                4,
                previousReady.environmentId,
                previousReady.userId,
                previousReady.adId,
                previousReady.jweToken,
                previousReady.doTrackingApp,
                previousReady.doTrackingCis,
                false, //needs a new round with CIS
                previousReady.ppId,
                previousReady.refreshAfter
                );
    }

    /**
     * Method called when an identity refresh is requested. All params are taken from the
     * incomplete identity, except the jwe which comes from the previous one.
     * @return the merged identity
     */
    public Identity mergeForIdentityRefreshRequested(Identity previousReady, Identity incomplete) {
        return new Identity(incomplete.id,
                5,
                incomplete.environmentId,
                incomplete.userId,
                incomplete.adId,
                previousReady.jweToken, //this one is set to previous value (if any)
                incomplete.doTrackingApp,
                incomplete.doTrackingCis,
                false,
                incomplete.ppId,
                incomplete.refreshAfter
        );
    }

    /**
     * This method build a ready identity merging a previous not-ready identity with the response
     * received from CIS.
     * @return The merged identity, ready if the CIS response is ready
     */
    public Identity mergeWithCisResponse(Identity previousIncomplete, Identity cisResponse) {
        //id, changeType, userId and doTrackingApp come from previousIncomplete,
        //all the others from cisResponse
        return new Identity(previousIncomplete.id,
                previousIncomplete.changeType,
                cisResponse.environmentId,
                previousIncomplete.userId,
                cisResponse.adId,
                cisResponse.jweToken,
                previousIncomplete.doTrackingApp,
                cisResponse.doTrackingCis,
                cisResponse.isReady(),
                cisResponse.ppId,
                cisResponse.refreshAfter
        );
    }


    /**
     * Merges the previous identity (if any) with the new incomplete identity received.
     */
    public Identity mergeWithPreviousReadyIdentity(Identity previousReady, Identity incomplete) {
        Identity merged;
        //case 1. No previous identity, or the incoming one carries no change
        if(previousReady == null || incomplete.changeType == 0) {
            merged = makeNotReadyCopy(incomplete);
        } else {
            //we would have a previous complete identity to merge
            AssertionUtils.assertTrue("Identities cannot be merged because the " +
                    "previous one is not ready: " + previousReady, previousReady.isReady());
            switch (incomplete.changeType) {
                case 1:
                    merged = mergeForNewEnvironmentId(previousReady, incomplete);
                    break;
                case 3:
                    merged = mergeForNewTracking(previousReady, incomplete);
                    break;
                case 2:
                    merged = mergeForNewUserId(previousReady, incomplete);
                    break;
                case 4:
                    merged = mergeForAdvertisementConsentChange(previousReady, incomplete);
                    break;
                case 5:
                    merged = mergeForIdentityRefreshRequested(previousReady, incomplete);
                    break;
                default:
                    merged = makeNotReadyCopy(incomplete);
            }
        }
        return merged;
    }


}
