/*
 * Supplies the fallback endpoints, version and one-day refresh interval, plus the pattern any
 * endpoint must fully match before it is accepted.
 */
package com.oblera.pulse.tracker.internal.config

import com.oblera.pulse.tracker.environment.CompanyBelonging
import com.oblera.pulse.tracker.internal.repository.Configuration
import java.util.regex.Pattern

object ConfigurationConstants {
  private const val DEFAULT_MEDIA_CIS = "https://identity.tracker.example/"
  private const val DEFAULT_MEDIA_DATA_COLLECTOR = "https://collector.tracker.example/"
  val DEFAULT_CONFIG_VERSION: Int = 1

  val DEFAULT_REFRESH_INTERVAL: Int = 60 * 24 // one day in minutes
  val DEFAULT_MEDIA_CONFIGURATION: Configuration =
      Configuration(
          DEFAULT_MEDIA_CIS,
          DEFAULT_MEDIA_DATA_COLLECTOR,
          DEFAULT_CONFIG_VERSION,
          DEFAULT_REFRESH_INTERVAL)

  /**
   * Allows https with a dotted host ending in two or more letters, or localhost over http or
   * https; each may add a port and a path starting with a slash.
   */
  val URL_PATTERN: Pattern =
      Regex(
              "^" +
                  "(https://[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}(:\\d+)?|" +
                  "http://localhost(:\\d+)?|" +
                  "https://localhost(:\\d+)?)" +
                  "(/.*)?$")
          .toPattern()

  fun getConfigurationBasedOnCompanyBelonging(companyBelonging: CompanyBelonging): Configuration {
    return when (companyBelonging) {
      CompanyBelonging.MEDIA -> DEFAULT_MEDIA_CONFIGURATION
    }
  }
}
