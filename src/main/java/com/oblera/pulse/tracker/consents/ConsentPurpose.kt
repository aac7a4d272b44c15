/*
 * Holds one consent purpose's status, optional id (serialized as "@id") and opt-in flag, and keeps
 * the flag and the status in step. Every public constructor delegates to the private primary one,
 * whose init block first derives optIn from status. The constructor body then either sets status
 * from a given optIn or derives optIn from a given status again.
 */
package com.oblera.pulse.tracker.consents

import com.google.gson.annotations.SerializedName

data class ConsentPurpose private constructor(
    var status: ConsentStatus,
    @SerializedName("@id") var id: String?,
    var optIn: Boolean,
) {

    /**
     * This runs before any secondary constructor body, so a passed optIn is overwritten. For
     * example, ConsentPurpose(true) arrives here with UNKNOWN, gets false, and only its own body
     * restores true.
     */
    init {
        // The status decides the initial opt-in value
        when (status) {
            ConsentStatus.ACCEPTED -> this.optIn = true
            ConsentStatus.REJECTED -> this.optIn = false
            ConsentStatus.UNKNOWN -> this.optIn = false
        }
    }

    /**
     * Maps true to ACCEPTED and false to REJECTED, so this path never leaves UNKNOWN.
     */
    constructor(
        optIn: Boolean
    ) : this(status = ConsentStatus.UNKNOWN, id = null, optIn = optIn) {
        if (optIn) {
            this.status = ConsentStatus.ACCEPTED
        } else {
            if (!optIn) {
                this.status = ConsentStatus.REJECTED
            }
        }
        this.optIn = optIn
    }

    /**
     * Only ACCEPTED yields optIn true; REJECTED and UNKNOWN both give false.
     */
    constructor(status: ConsentStatus) : this(status = status, id = null, optIn = false) {
        when (status) {
            ConsentStatus.ACCEPTED -> this.optIn = true
            ConsentStatus.REJECTED -> this.optIn = false
            ConsentStatus.UNKNOWN -> this.optIn = false
        }
        this.status = status
    }

    constructor(
        status: ConsentStatus,
        id: String?
    ) : this(status = status, id = id, optIn = false) {
        when (status) {
            ConsentStatus.ACCEPTED -> this.optIn = true
            ConsentStatus.REJECTED -> this.optIn = false
            ConsentStatus.UNKNOWN -> this.optIn = false
        }
    }

    /**
     * Same mapping as the Boolean-only constructor, but the id is kept instead of null.
     */
    constructor(id: String?, optIn: Boolean) :
            this(status = ConsentStatus.UNKNOWN, id = id, optIn = optIn) {
        if (optIn) {
            this.status = ConsentStatus.ACCEPTED
        } else {
            if (!optIn) {
                this.status = ConsentStatus.REJECTED
            }
        }
        this.optIn = optIn
    }
}
