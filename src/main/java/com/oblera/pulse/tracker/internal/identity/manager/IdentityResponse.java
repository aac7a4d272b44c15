package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.advertising.PpIdValues;

import java.util.Objects;

/**
 * Wraps the content of the response from CIS with the information about the identity.
 */
public class IdentityResponse {
    /**
     * The environment Id linked to the CustomVars JWE (in the request)
     */
    final public String environmentId;

    /**
     * The (possibly updated) JWE
     */
    final public String jwe;

    /**
     * the (possibly updated) userId
     * the new userId linked to the environment (could be the JWE or the clientId)
     */
    final public String userId;

    /**
     * the obtained advertisement Id (this is an obfuscated version of the device advertisement id).
     * If null/empty advertisement tracking is disabled.
     */
    final public String adId;

    /**
     * Flag to indicate if tracking should be done
     */
    final public Boolean doTracking;

    /**
     * the identity expiry duration
     */
    final public String refreshAfter;

    /**
     * The pp-id struct
     */
    final public PpIdValues ppId;


    public IdentityResponse(String environmentId, String jwe, String userId, String adId, Boolean doTracking, String refreshAfter, PpIdValues ppId) {
        this.environmentId = environmentId;
        this.jwe = jwe;
        this.userId = userId;
        this.adId = adId;
        this.doTracking = doTracking;
        this.refreshAfter = refreshAfter;
        this.ppId = ppId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IdentityResponse that = (IdentityResponse) o;

        if (!Objects.equals(environmentId, that.environmentId)) return false;
        if (!Objects.equals(jwe, that.jwe)) return false;
        if (!Objects.equals(userId, that.userId)) return false;
        if (!Objects.equals(adId, that.adId)) return false;
        if (!Objects.equals(refreshAfter, that.refreshAfter)) return false;
        if (!Objects.equals(ppId, that.ppId)) return false;
        return Objects.equals(doTracking, that.doTracking);
    }

    @Override
    public int hashCode() {
        int result = environmentId != null ? environmentId.hashCode() : 0;
        result = 31 * result + (jwe != null ? jwe.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (adId != null ? adId.hashCode() : 0);
        result = 31 * result + (doTracking != null ? doTracking.hashCode() : 0);
        result = 31 * result + (refreshAfter != null ? refreshAfter.hashCode() : 0);
        result = 31 * result + (ppId != null ? ppId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IdentityData{" +
                "environmentId='" + environmentId + '\'' +
                ", jwe='" + jwe + '\'' +
                ", userId='" + userId + '\'' +
                ", anId='" + adId + '\'' +
                ", doTracking=" + doTracking +
                ", refreshAfter=" + refreshAfter +
                ", ppId=" + ppId +
                '}';
    }
}
