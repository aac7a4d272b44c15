/*
 * Checks, each time the event client notifies its listener, whether the stored configuration is
 * older than its refresh interval, and asks ConfigurationManager to configure again when it is or
 * when no timestamp is stored.
 */
package com.oblera.pulse.tracker.internal.config

import com.oblera.pulse.tracker.internal.event.client.EventClient
import com.oblera.pulse.tracker.internal.repository.Configuration
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao
import java.util.Date

class ConfigurationRefreshManager(
    private val configurationManager: ConfigurationManager,
    private val configurationDao: ConfigurationDao,
    eventClient: EventClient
) {
  init {
    eventClient.addListener { fetchConfigurationAndDecideToRefreshIt() }
  }

  private fun getDate(milliseconds: Long?): Date? {
    return milliseconds?.let { Date(it) }
  }

  private fun refreshConfiguration() {
    configurationManager.configure()
  }

  private fun retrieveFromDatabase(): Configuration? {
    return configurationDao.get()
  }

  private fun shouldRefreshConfiguration(timestamp: Date, refreshInterval: Int): Boolean {
    val currentTime = Date()
    // Adds the interval in milliseconds to the stored time; a 60-minute interval moves the
    // deadline 3,600,000 ms later, and the refresh runs once the current time is past it.
    timestamp.time = timestamp.time + refreshInterval * 60 * 1000 // refreshInterval is in minutes
    return currentTime.after(timestamp)
  }

  fun fetchConfigurationAndDecideToRefreshIt() {
    val configuration = retrieveFromDatabase()
    configuration?.configurationRefreshTimestamp?.let {
      getDate(it)?.let { date ->
        shouldRefreshConfiguration(
            date,
            configuration.configurationRefreshInterval
                ?: ConfigurationProvider.getDefaultRefreshInterval())
      }
          ?.let {
            if (it) {
              refreshConfiguration()
            }
          }
    } ?: refreshConfiguration()
  }
}
