/*
 * One vendor's identifier pair; as a data class it generates equals, hashCode and copy over both
 * ids, and writes only its text form.
 */
package com.oblera.pulse.tracker.advertising.vendoridentifiers

import com.oblera.pulse.tracker.advertising.VendorAdIdentifiers

data class AdformAdIdentifiers(
    override val ppId1: String?,
    override val ppId2: String?
) : VendorAdIdentifiers(ppId1, ppId2) {
    override fun toString(): String {
        return "AdformAdIdentifiers{" +
                "ppId1='" + ppId1 + '\''.toString() +
                ", ppId2='" + ppId2 + '\''.toString() +
                '}'.toString()
    }
}
