/*
 * Stand-in for the Sourcepoint consent SDK com.sourcepoint.cmplibrary (not served), not the real SDK.
 * The config and library builders the app calls.
 */
package com.sourcepoint.cmplibrary.creation

import android.app.Activity
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.StandInConsentLib
import com.sourcepoint.cmplibrary.model.CampaignsEnv
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.SpCampaign
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

fun config(dsl: SpConfigDataBuilder.() -> Unit): SpConfig = SpConfigDataBuilder().apply(dsl).build()

class SpConfigDataBuilder {
    var accountId: Int = 0
    var propertyId: Int = 0
    var propertyName: String = ""
    var messLanguage: MessageLanguage = MessageLanguage.SWEDISH
    var messageTimeout: Long = 5_000L
    var campaignsEnv: CampaignsEnv = CampaignsEnv.PUBLIC
    private val campaigns = mutableListOf<SpCampaign>()

    fun addCampaign(campaign: SpCampaign) {
        campaigns += campaign
    }

    fun build(): SpConfig =
        SpConfig(accountId, propertyId, propertyName, campaigns.toList(), messLanguage, messageTimeout, campaignsEnv)
}

class SpCmpBuilder {
    var activity: Activity? = null
    var spClient: SpClient? = null
    var spConfig: SpConfig? = null

    /**
     * spConfig is never read or checked here, so campaigns, language and messageTimeout have no
     * effect, while the real builder needs a config.
     */
    fun build(): SpConsentLib = StandInConsentLib(
        requireNotNull(activity) { "activity is missing" },
        requireNotNull(spClient) { "spClient is missing" },
    )
}
