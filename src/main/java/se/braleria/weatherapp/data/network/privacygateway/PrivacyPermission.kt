/*
 * Checks a list of privacy permissions for an opt-in to targeted ads that use location data.
 */
package se.braleria.weatherapp.data.network.privacygateway

data class PrivacyPermission(val purpose: String?, val data: List<String>) {

    companion object {
        private const val DATA_GEOLOCATION = "sdrn:oblera:datacategory:geolocation"

        private val ADS_PURPOSES = listOf(
            "sdrn:oblera:processingpurpose:targeted_advertising",
            "sdrn:oblera.com:processingpurpose:targeted_advertising"
        )

        /**
         * True only if some permission pairs either advertising purpose with the geolocation
         * category; an empty list gives false and a null purpose never matches.
         */
        fun hasTargetedGeoAdsOptIn(permissions: List<PrivacyPermission>): Boolean {
            return permissions.firstOrNull { permission ->
                ADS_PURPOSES.contains(permission.purpose) &&
                        permission.data.contains(DATA_GEOLOCATION)
            } != null
        }
    }
}
