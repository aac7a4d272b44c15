/*
 * Converts the consent library's result into a ConsentsEntity, made of the distinct ids of every
 * granted GDPR purpose across all grants and the consented-all flag.
 */
package se.braleria.weatherapp.data.repository.consent

import com.sourcepoint.cmplibrary.model.exposed.SPConsents

import se.braleria.weatherapp.data.repository.consent.model.ConsentsEntity

fun SPConsents.toConsentsEntity(): ConsentsEntity {
    // Any missing GDPR level gives an empty list and false.
    return ConsentsEntity(
        grantedPurposes = this.gdpr
            ?.consent
            ?.grants
            ?.flatMap { (_, gdprPurposeGrants) ->
                gdprPurposeGrants.purposeGrants
                    .filter { (_, isGranted) -> isGranted }
                    .keys
            }
            ?.distinct() ?: listOf(),

        hasAcceptedAll = this.gdpr?.consent?.consentStatus?.consentedAll ?: false,

    )
}
