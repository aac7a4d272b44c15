package com.oblera.pulse.tracker.advertising.vendoridentifiers

import com.oblera.pulse.tracker.advertising.PpIdValues

data class AdvertisingIdentifiers(
    private val adId: String?,
    private val ppIdValues: PpIdValues?
) {

    // Xandr identifiers exist when either an ad id or Xandr pp ids are present.
    val xandr: XandrAdIdentifiers? = if (adId == null && ppIdValues?.xandr == null) {
        null
    } else {
        XandrAdIdentifiers(ppIdValues?.xandr?.ppId1, ppIdValues?.xandr?.ppId2, adId)
    }
    val adform: AdformAdIdentifiers? = ppIdValues?.adform?.let {
        AdformAdIdentifiers(it.ppId1, it.ppId2)
    }
    val delta: DeltaAdIdentifiers? = ppIdValues?.delta?.let {
        DeltaAdIdentifiers(it.ppId1, it.ppId2)
    }
}
