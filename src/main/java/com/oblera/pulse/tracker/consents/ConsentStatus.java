package com.oblera.pulse.tracker.consents;

import serialization.SerializedValue;

public enum ConsentStatus {

    @SerializedValue("accepted") ACCEPTED,

    @SerializedValue("rejected") REJECTED,

    @SerializedValue("unknown") UNKNOWN
}
