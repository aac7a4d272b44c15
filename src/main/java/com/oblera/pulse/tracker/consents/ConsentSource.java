/*
 * Lists where a consent value came from; Gson writes each constant under its lowercase serialized
 * name.
 */
package com.oblera.pulse.tracker.consents;

import com.google.gson.annotations.SerializedName;

public enum ConsentSource {

    @SerializedName("default") DEFAULT,

    @SerializedName("cmp") CMP,

    @SerializedName("cache") CACHE
}
