package com.oblera.pulse.tracker.consents;

import serialization.SerializedValue;

public enum ConsentSource {

    @SerializedValue("default") DEFAULT,

    @SerializedValue("cmp") CMP,

    @SerializedValue("cache") CACHE
}
