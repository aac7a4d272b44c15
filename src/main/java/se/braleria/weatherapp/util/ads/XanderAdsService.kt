/*
 * Hands the ad SDK only the non-empty pp IDs as user IDs, each under its own fixed source name, so
 * two empty inputs set an empty list.
 */
package se.braleria.weatherapp.util.ads

import adservice.AdsService
import com.appnexus.opensdk.ANUserId
import com.appnexus.opensdk.SDKSettings
import org.koin.core.annotation.Factory

@Factory([AdsService::class])
class XanderAdsService : AdsService {

	override fun updateUserIds(ppId1: String, ppId2: String) {
		val list = mutableListOf<ANUserId>()
		if (ppId1.isNotEmpty()) list += ANUserId("SCHSE-UserHash", ppId1)
		if (ppId2.isNotEmpty()) list += ANUserId("SCHSE-EnvHash", ppId2)
		SDKSettings.setUserIds(list)
	}
}
