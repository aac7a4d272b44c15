/*
 * Supplies the ad library with the ads-free flag, the device advertising id and native content
 * ads. The ads-free state is the purchases use case's subscription flow. Native ad loading turns
 * the ad SDK's listener callbacks into one suspending call.
 */
package se.braleria.weatherapp.ui.ads

import ad.recycler.AdData
import ad.recycler.AdRepository2
import android.content.Context
import com.appnexus.opensdk.ANAdResponseInfo
import com.appnexus.opensdk.NativeAdRequest
import com.appnexus.opensdk.NativeAdRequestListener
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.domain.payment.usecase.ListPurchasesUseCase
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlin.coroutines.resume

/** Ads are off while the user holds an active subscription. */
class AdRepository(
    private val context: Context,
    private val listPurchasesUseCase: ListPurchasesUseCase,
    private val dispatcherProvider: DispatcherProvider,
) : AdRepository2 {

    override fun isAdsFree(): StateFlow<Boolean> = listPurchasesUseCase.hasActiveSubscription

    /**
     * Runs on the io dispatcher because the advertising id lookup blocks and may not be called on
     * the main thread.
     */
    override suspend fun getAdvertisingId(): String? = withContext(dispatcherProvider.io) {
        // Any exception thrown by the lookup becomes null instead of reaching the caller.
        runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context).id }.getOrNull()
    }

    // Null when the request fails or nothing fills it.
    override suspend fun requestContentDisplayAd(adData: AdData): NativeAdResponse? =
        suspendCancellableCoroutine { continuation ->
            val request = NativeAdRequest(context, adData.inventoryCode, adData.memberId)
            // Each keyword is added to the request as a custom targeting pair before it loads.
            adData.keywords.forEach { request.addCustomKeywords(it.key, it.value) }
            request.setListener(object : NativeAdRequestListener {
                override fun onAdLoaded(response: NativeAdResponse) = continuation.resume(response)

                override fun onAdFailed(errorcode: ResultCode, adResponseInfo: ANAdResponseInfo) =
                    continuation.resume(null)
            })
            // The listener is set before loadAd, so either callback can resume the waiting
            // coroutine.
            request.loadAd()
        }
}
