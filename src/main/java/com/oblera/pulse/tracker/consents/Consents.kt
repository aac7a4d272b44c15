package com.oblera.pulse.tracker.consents

data class Consents(
    val purposes: ConsentPurposes,
    val source: ConsentSource?
) {

    /**
     * Evaluates if advertising consent is accepted
     * @return true if accepted, false if otherwise
     */
    fun isAdvertisingConsentAccepted() = purposes.advertisingConsentPurpose.optIn

    /**
     * Evaluates if advertising consent is changed
     * @return true if changed, false if otherwise
     */
    fun isAdvertisingConsentChanged(otherConsents: Consents?): Boolean {
        if (otherConsents == null) {
            return true
        }

        return otherConsents.isAdvertisingConsentAccepted() != isAdvertisingConsentAccepted()
    }
}
