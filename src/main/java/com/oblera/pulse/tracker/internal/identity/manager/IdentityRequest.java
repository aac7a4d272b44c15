package com.oblera.pulse.tracker.internal.identity.manager;

import java.util.List;
import java.util.Objects;

/**
 * This class wraps the request to get identity from CIS.
 */
public class IdentityRequest {

    /**
     * The Jwe part, that is, the JWE set on CustomVars at the beginning of the processing of the
     * event.
     * It is null if it wasn't set by the user.
     */
    final public String jwe; // nullable

    /**
     * The UserId as set int CustomVars at the beginning of the processing of the event.
     * It is null if it wasn't set by the user.
     */
    final public String userId; // nullable

    /**
     * The aaId set as environment param at the beginning of the processing of the envent.
     * It is null if it wasn't set.
     */
    final public String aaId; // nullable

    /**
     * The tracker type to pass to CIS.
     */
    final public String trackerType;

    /**
     * The tracker version to pass to CIS.
     */
    final public String trackerVersion;

    /**
     * The client id, if the user set it as environment param at the beginning of the event processing.
     * It is null if it wasn't set.
     */
    final public String clientId;

    /**
     * Indicates whether or not the advertisement should be includede in the response from the API. If it is false the adId
     * in the response should be empty, else it should contain the AaId
     */
    final public Boolean includeAdvertising;

    /**
     * The ad vendors that be included in the pp-id obtained from CIS
     */
    final public List<String> vendors;

    IdentityRequest(String jwe, String userId, String aaId, String trackerType, String trackerVersion, String clientId, Boolean includeAdvertising, List<String> vendors) {
        this.jwe = jwe;
        this.userId = userId;
        this.aaId = aaId;
        this.trackerType = trackerType;
        this.trackerVersion = trackerVersion;
        this.clientId = clientId;
        this.includeAdvertising = includeAdvertising;
        this.vendors = vendors;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IdentityRequest that = (IdentityRequest) o;

        if (!Objects.equals(jwe, that.jwe)) return false;
        if (!Objects.equals(userId, that.userId)) return false;
        if (!Objects.equals(aaId, that.aaId)) return false;
        if (!Objects.equals(trackerType, that.trackerType)) return false;
        if (!Objects.equals(trackerVersion, that.trackerVersion)) return false;
        if (!Objects.equals(clientId, that.clientId)) return false;
        if (!Objects.equals(includeAdvertising, that.includeAdvertising)) return false;
        return Objects.equals(vendors, that.vendors);
    }

    @Override
    public int hashCode() {
        int result = jwe != null ? jwe.hashCode() : 0;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (aaId != null ? aaId.hashCode() : 0);
        result = 31 * result + (trackerType != null ? trackerType.hashCode() : 0);
        result = 31 * result + (trackerVersion != null ? trackerVersion.hashCode() : 0);
        result = 31 * result + (clientId != null ? clientId.hashCode() : 0);
        result = 31 * result + (includeAdvertising != null ? includeAdvertising.hashCode() : 0);
        result = 31 * result + (vendors != null ? vendors.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IdentityRequest{" +
                ", jwe='" + jwe + '\'' +
                ", userId='" + userId + '\'' +
                ", aaId='" + aaId + '\'' +
                ", trackerType=" + trackerType +
                ", trackerVersion=" + trackerVersion +
                ", clientId=" + clientId +
                ", includeAdvertising=" + includeAdvertising +
                ", vendors=" + vendors +
                '}';
    }
}
