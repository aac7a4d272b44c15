/*
 * Base holder for two optional ids, extended by per-vendor data classes, which generate their own
 * equals and hashCode because these here are not final.
 */
package com.oblera.pulse.tracker.advertising

open class VendorAdIdentifiers(
    open val ppId1: String?,
    open val ppId2: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Demands the exact runtime class, so a subclass instance never equals a base instance.
        if (other?.javaClass != javaClass) return false
        other as VendorAdIdentifiers
        if (ppId1 != other.ppId1) return false
        return ppId2 == other.ppId2
    }

    // Null ids hash as 1 and the first term is offset by 31.
    override fun hashCode(): Int {
        // With both ids null, this gives 32, then 993.
        var result = (ppId1?.hashCode() ?: 1) + 31
        result = 31 * result + (ppId2?.hashCode() ?: 1)
        return result
    }

    override fun toString(): String {
        return "AdvertisingIdentifiers{" +
                "ppId1='" + ppId1 + '\''.toString() +
                ", ppId2='" + ppId2 + '\''.toString() +
                '}'.toString()
    }
}
