/*
 * Parses a JSON configuration string into a Configuration, taking the refresh interval and version
 * from top-level keys and the two endpoints from a named scope under "scopes". Each endpoint is
 * resolved on its own through ConfigurationProvider: the named scope's value if it matches the URL
 * pattern, else the "default" scope's value if valid, else the company's built-in endpoint. Any
 * parsing error discards the whole result and returns the company default configuration instead.
 */
package com.oblera.pulse.tracker.internal.config

import android.util.Log
import com.oblera.pulse.tracker.environment.CompanyBelonging
import com.oblera.pulse.tracker.internal.repository.Configuration
import org.json.JSONObject

object ConfigurationConverter {
  private const val JSON_SERVICES_KEY = "services"
  private const val JSON_CIS_KEY = "cis"
  private const val JSON_COLLECTOR_KEY = "collector"

  private const val JSON_DEFAULT_CONFIGURATION_NAME = "default"

  // function to get configuration cis url
  private fun getCisConfigurationUrl(
      cisWithConfigurationName: String?,
      cisWithDefaultConfigurationName: String?,
      companyBelonging: CompanyBelonging
  ): String {
    // A null or non-matching value falls through to the default-scope value, which is itself
    // checked against the pattern again before use.
    val cis =
        if (ConfigurationProvider.isConfigurationUrlValid(cisWithConfigurationName)) {
          cisWithConfigurationName
        } else {
          ConfigurationProvider.getCisUrlFromDefaultConfiguration(
              cisWithDefaultConfigurationName, companyBelonging)
        }
    return cis.toString()
  }

  // function to get configuration data collector url
  private fun getDataCollectorConfigurationUrl(
      dataCollectorWithConfigurationName: String?,
      dataCollectorWithDefaultConfigurationName: String?,
      companyBelonging: CompanyBelonging
  ): String {
    val dataCollector =
        if (ConfigurationProvider.isConfigurationUrlValid(dataCollectorWithConfigurationName)) {
          dataCollectorWithConfigurationName
        } else {
          ConfigurationProvider.getDataCollectorUrlFromDefaultConfiguration(
              dataCollectorWithDefaultConfigurationName, companyBelonging)
        }
    return dataCollector.toString()
  }

  fun convertConfiguration(
      configurationString: String,
      companyBelonging: CompanyBelonging,
      configurationName: String = JSON_DEFAULT_CONFIGURATION_NAME
  ): Configuration {
    // Everything stays inside one try, so a missing "scopes" object, a scope without "services" or
    // a non-integer "ttl-minutes" all end in the default configuration rather than a partial one.
    try {
      val jsonObject = JSONObject(configurationString)
      val ttlMinutes =
          if (jsonObject.has("ttl-minutes")) jsonObject.getInt("ttl-minutes")
          else ConfigurationProvider.getDefaultRefreshInterval()

      val version =
          if (jsonObject.has("version")) jsonObject.getInt("version")
          else ConfigurationProvider.getDefaultConfigVersion()
      val scopes = jsonObject.getJSONObject("scopes")

      val defaultServices =
          if (scopes.has(JSON_DEFAULT_CONFIGURATION_NAME))
              scopes
                  .getJSONObject(JSON_DEFAULT_CONFIGURATION_NAME)
                  .getJSONObject(JSON_SERVICES_KEY)
          else null

      // When configurationName is left as "default", this reads the same scope as defaultServices,
      // so the only further fallback is the company constants.
      val productServices =
          if (scopes.has(configurationName)) {
            scopes.getJSONObject(configurationName).getJSONObject(JSON_SERVICES_KEY)
          } else {
            null
          }

      val defaultCis =
          defaultServices?.let {
            if (it.has(JSON_CIS_KEY)) it.getString(JSON_CIS_KEY) else null
          }
      val defaultDc =
          defaultServices?.let {
            if (it.has(JSON_COLLECTOR_KEY)) it.getString(JSON_COLLECTOR_KEY) else null
          }

      // A missing named scope yields two nulls, so both endpoints then come from the default scope
      // or the company constants; a named scope with only "cis" still takes its collector from the
      // default scope.
      val (cis, dc) =
          productServices?.let {
            val cis = if (it.has(JSON_CIS_KEY)) it.getString(JSON_CIS_KEY) else null
            val dc = if (it.has(JSON_COLLECTOR_KEY)) it.getString(JSON_COLLECTOR_KEY) else null
            Pair(cis, dc)
          } ?: Pair(null, null)

      // first check if we have cis and dc defined under explicit configuration name
      // otherwise use cis and dc under default configuration name
      // if not fall back to the defaults of the company belonging.

      return Configuration(
          getCisConfigurationUrl(cis, defaultCis, companyBelonging),
          getDataCollectorConfigurationUrl(dc, defaultDc, companyBelonging),
          version,
          ttlMinutes)
    } catch (e: Exception) {
      Log.w("PULSE", "Error parsing configuration: $e. Returning default configuration.")
      return ConfigurationProvider.returnDefaultConfigurationForCompany(companyBelonging)
    }
  }
}
