/*
 * Resolves provider identity at construction time: an empty product falls back to the application
 * signature, and an empty product type falls back to a tablet or phone app type chosen from the
 * device's tablet flag. The client id and tag are kept exactly as passed in.
 */
package com.oblera.pulse.tracker.environment

import com.oblera.pulse.tracker.internal.utils.TextUtils

class ProviderProperties internal constructor(
    applicationProperties: ApplicationProperties,
    deviceProperties: DeviceProperties,
    sdrnClientId: String,
    product: String?,
    productType: String?,
    productTag: String?
) {

    val id: String
    val product: String
    val productType: String
    val productTag: String?

    init {
        id = sdrnClientId
        // For example, a null or "" product becomes `applicationProperties.getSignature()`, while
        // "news" is kept as given.
        this.product = if (TextUtils.isEmpty(product)) applicationProperties.getSignature() else product!!
        val isTablet = deviceProperties.isTablet
        // For example, a null product type on a tablet gives "AndroidTabletApp", and on any other
        // device gives "AndroidApp".
        this.productType = if (TextUtils.isEmpty(productType)) {
            if (isTablet)
                ProductType.ANDROID_TABLET_APP.type
            else
                ProductType.ANDROID_APP.type
        } else productType!!

        // Unlike product and product type, the tag has no fallback and may stay null.
        this.productTag = productTag
    }
}
