/*
 * Holds optional identifier pairs for three vendors; the data class generates equals over them,
 * while hashing and the text form are written by hand.
 */
package com.oblera.pulse.tracker.advertising

data class PpIdValues(
    val xandr: VendorAdIdentifiers?,
    val adform: VendorAdIdentifiers?,
    val delta: VendorAdIdentifiers?
) {
    // Null vendors hash as 1 and the first term is offset by 31.
    override fun hashCode(): Int {
        // With all three vendors null, this gives 32, then 993, then 30784.
        var result = (xandr?.hashCode() ?: 1) + 31
        result = 31 * result + (adform?.hashCode() ?: 1)
        result = 31 * result + (delta?.hashCode() ?: 1)
        return result
    }

    override fun toString(): String {
        return "PpIdValues{" +
                "xandr=" + xandr +
                ", adform=" + adform +
                ", delta=" + delta +
                '}'.toString()
    }
}
