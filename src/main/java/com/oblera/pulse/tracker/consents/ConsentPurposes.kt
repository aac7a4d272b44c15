/*
 * Groups the four consent purposes, analytics, marketing, advertising and personalization, each
 * read and written by Gson under its own CMP_ key, such as "CMP_ADVERTISING".
 */
package com.oblera.pulse.tracker.consents

import com.google.gson.annotations.SerializedName

data class ConsentPurposes(
    @SerializedName("CMP_ANALYTICS")
    val analyticsConsentPurpose: ConsentPurpose,
    @SerializedName("CMP_MARKETING")
    val marketingConsentPurpose: ConsentPurpose,
    @SerializedName("CMP_ADVERTISING")
    val advertisingConsentPurpose: ConsentPurpose,
    @SerializedName("CMP_PERSONALIZATION")
    val personalizationConsentPurpose: ConsentPurpose
)
