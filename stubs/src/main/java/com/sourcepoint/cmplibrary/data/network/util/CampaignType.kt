/*
 * Stand-in for the Sourcepoint consent SDK com.sourcepoint.cmplibrary (not served), not the real SDK.
 */
package com.sourcepoint.cmplibrary.data.network.util

enum class CampaignType {
    GDPR,
    CCPA,
}
