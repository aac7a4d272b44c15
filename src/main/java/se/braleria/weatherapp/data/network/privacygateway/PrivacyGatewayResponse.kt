/*
 * Holds the permission list from a privacy lookup; the list may be null.
 */
package se.braleria.weatherapp.data.network.privacygateway

data class PrivacyGatewayResponse(val permissions: List<PrivacyPermission>?)
