/*
 * Resolves configuration values with fallbacks: a stored or parsed endpoint is used only if it
 * fully matches ConfigurationConstants.URL_PATTERN, otherwise the company's built-in endpoint
 * replaces it. The "safe" methods read the stored configuration through ConfigurationDao, fall
 * back to the company default when nothing is stored, then re-validate the chosen endpoint, so
 * callers receive a String rather than null.
 */
package com.oblera.pulse.tracker.internal.config

import com.oblera.pulse.tracker.environment.CompanyBelonging
import com.oblera.pulse.tracker.environment.PulseEnvironment
import com.oblera.pulse.tracker.internal.repository.Configuration
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao

object ConfigurationProvider {

  fun getCisUrlFromDefaultConfiguration(
      cis: String?,
      companyBelonging: CompanyBelonging
  ): String {

    val cisUrl =
        if (!isConfigurationUrlValid(cis)) {
          when (companyBelonging) {
            CompanyBelonging.MEDIA -> ConfigurationConstants.DEFAULT_MEDIA_CONFIGURATION.cis
          }
        } else {
          cis
        }
    return cisUrl.toString()
  }

  fun getDataCollectorUrlFromDefaultConfiguration(
      dataCollector: String?,
      companyBelonging: CompanyBelonging
  ): String {

    val dataCollectorUrl =
        if (!isConfigurationUrlValid(dataCollector)) {
          when (companyBelonging) {
            CompanyBelonging.MEDIA ->
                ConfigurationConstants.DEFAULT_MEDIA_CONFIGURATION.dataCollector
          }
        } else {
          dataCollector
        }
    return dataCollectorUrl.toString()
  }

  fun getDefaultRefreshInterval(): Int {
    // Returns the same one-day value in minutes as ConfigurationConstants.DEFAULT_REFRESH_INTERVAL
    // but as a separate literal, so changing one does not change the other.
    return 1440
  }

  fun getDefaultConfigVersion(): Int {

    return 1
  }

  fun returnDefaultConfigurationForCompany(companyBelonging: CompanyBelonging): Configuration {
    return when (companyBelonging) {
      CompanyBelonging.MEDIA -> ConfigurationConstants.DEFAULT_MEDIA_CONFIGURATION
    }
  }

  fun getSafeConfiguration(
      configurationDao: ConfigurationDao,
      pulseEnvironment: PulseEnvironment
  ): Configuration {
    // With nothing stored this returns the company default, not null.
    return configurationDao.get()
        ?: return returnDefaultConfigurationForCompany(pulseEnvironment.companyBelonging)
  }

  fun getSafeCisUrl(
      configurationDao: ConfigurationDao,
      pulseEnvironment: PulseEnvironment
  ): String {
    // The stored endpoint is checked against the pattern again, so an invalid value saved earlier
    // still yields the company endpoint.
    val configuration = getSafeConfiguration(configurationDao, pulseEnvironment)
    return configuration.let {
      getCisUrlFromDefaultConfiguration(it.cis, pulseEnvironment.companyBelonging)
    }
  }

  fun getSafeDataCollectorUrl(
      configurationDao: ConfigurationDao,
      pulseEnvironment: PulseEnvironment
  ): String {
    val configuration = getSafeConfiguration(configurationDao, pulseEnvironment)
    return configuration.let {
      getDataCollectorUrlFromDefaultConfiguration(it.dataCollector, pulseEnvironment.companyBelonging)
    }
  }

  fun isConfigurationUrlValid(url: String?): Boolean {
    // Null counts as invalid, which sends callers to the company endpoint.
    return url != null && ConfigurationConstants.URL_PATTERN.matcher(url).matches()
  }

}
