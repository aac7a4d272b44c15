/*
 * Identifier pair plus an optional ad id for one vendor; all three fields feed the generated
 * equals and hashCode, so instances differing only in adId are unequal.
 */
package com.oblera.pulse.tracker.advertising.vendoridentifiers

import com.oblera.pulse.tracker.advertising.VendorAdIdentifiers

data class XandrAdIdentifiers(
    override val ppId1: String?,
    override val ppId2: String?,
    val adId: String?
) : VendorAdIdentifiers(ppId1, ppId2) {
    override fun toString(): String {
        return "XandrAdIdentifiers{" +
                "ppId1='" + ppId1 + '\''.toString() +
                ", ppId2='" + ppId2 + '\''.toString() +
                ", adId='" + adId + '\''.toString() +
                '}'.toString()
    }
}
