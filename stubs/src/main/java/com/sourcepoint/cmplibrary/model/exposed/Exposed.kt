/*
 * Stand-in for the Sourcepoint consent SDK com.sourcepoint.cmplibrary (not served), not the real SDK.
 * The config the app builds and the consents it is handed back.
 */
package com.sourcepoint.cmplibrary.model.exposed

import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.CampaignsEnv
import com.sourcepoint.cmplibrary.model.MessageLanguage

/**
 * Only three actions exist in this stub, unlike Sourcepoint's ActionType, which also has others
 * such as SHOW_OPTIONS and SAVE_AND_EXIT.
 */
enum class ActionType {
    ACCEPT_ALL,
    REJECT_ALL,
    CUSTOM,
}

class TargetingParam(val key: String, val value: String)

class SpCampaign(
    val campaignType: CampaignType,
    val targetingParams: List<TargetingParam> = emptyList(),
    val groupPmId: String? = null,
) {
    constructor(campaignType: CampaignType, groupPmId: String) : this(campaignType, emptyList(), groupPmId)
}

class SpConfig(
    val accountId: Int,
    val propertyId: Int,
    val propertyName: String,
    val campaigns: List<SpCampaign>,
    val messageLanguage: MessageLanguage,
    val messageTimeout: Long,
    val campaignsEnv: CampaignsEnv,
)

class SPConsents(val gdpr: SPGDPRConsent? = null)

class SPGDPRConsent(val consent: GDPRConsent)

class GDPRConsent(
    val uuid: String?,
    val grants: Map<String, GDPRPurposeGrants>,
    val consentStatus: ConsentStatus?,
)

class GDPRPurposeGrants(val granted: Boolean, val purposeGrants: Map<String, Boolean>)

class ConsentStatus(val consentedAll: Boolean?)
