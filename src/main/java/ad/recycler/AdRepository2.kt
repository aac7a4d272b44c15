package ad.recycler

import com.appnexus.opensdk.NativeAdResponse
import kotlinx.coroutines.flow.StateFlow

/** Ad state the lists and use cases read: ads-free, the advertising id and native ads. */
interface AdRepository2 {
    fun isAdsFree(): StateFlow<Boolean>

    suspend fun getAdvertisingId(): String?

    suspend fun requestContentDisplayAd(adData: AdData): NativeAdResponse?
}
