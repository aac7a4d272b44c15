/*
 * Consent states that Gson reads and writes as accepted, rejected or unknown.
 */
package com.oblera.pulse.tracker.consents;

import com.google.gson.annotations.SerializedName;

public enum ConsentStatus {

    @SerializedName("accepted") ACCEPTED,

    @SerializedName("rejected") REJECTED,

    @SerializedName("unknown") UNKNOWN
}
