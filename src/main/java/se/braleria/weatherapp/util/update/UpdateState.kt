/*
 * Update states published to the UI: an offer carrying its info, or a finished download.
 */
package se.braleria.weatherapp.util.update

import com.google.android.play.core.appupdate.AppUpdateInfo

sealed class UpdateState {
  class Available(
    val appUpdateInfo: AppUpdateInfo
  ) : UpdateState()

  data object Downloaded : UpdateState()
}
