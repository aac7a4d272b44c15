/*
 * Stand-in for the Sourcepoint consent SDK com.sourcepoint.cmplibrary (not served), not the real SDK.
 * The consents the user gave through the stand-in message, kept for this process only.
 */
@file:JvmName("SpUtils")

package com.sourcepoint.cmplibrary.util

import com.sourcepoint.cmplibrary.model.exposed.ConsentStatus
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent
import java.util.UUID

// No consents (gdpr == null) until the user accepts or rejects.
fun userConsents(): SPConsents = UserConsents.current

internal object UserConsents {
    // The IAB TCF v2.2 purposes 1 to 11, all granted on accept and none on reject.
    private val purposes = (1..11).map { it.toString() }
    private val uuid: String by lazy { UUID.randomUUID().toString() }

    @Volatile
    var current: SPConsents = SPConsents()
        private set

    fun decide(acceptedAll: Boolean): SPConsents {
        val grants = mapOf("1" to GDPRPurposeGrants(acceptedAll, purposes.associateWith { acceptedAll }))
        current = SPConsents(SPGDPRConsent(GDPRConsent(uuid, grants, ConsentStatus(acceptedAll))))
        return current
    }
}
