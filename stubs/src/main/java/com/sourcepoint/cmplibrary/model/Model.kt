/*
 * Stand-in for the Sourcepoint consent SDK com.sourcepoint.cmplibrary (not served), not the real SDK.
 */
package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.exposed.ActionType

enum class CampaignsEnv {
    PUBLIC,
    STAGE,
}

enum class MessageLanguage {
    SWEDISH,
}

enum class PMTab {
    DEFAULT,
}

class ConsentAction(
    val actionType: ActionType,
    val campaignType: CampaignType,
    val customActionId: String? = null,
)
