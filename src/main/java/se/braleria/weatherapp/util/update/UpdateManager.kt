/*
 * Tracks flexible in-app updates through the Play update manager and publishes them to the UI as a
 * nullable state flow. When the owning lifecycle is created, the manager registers itself as the
 * install listener and queries update info. It publishes Available only if an update exists,
 * flexible updates are allowed and this version code was not dismissed within the postpone window.
 * Downloaded comes from either the listener callback or a re-query on each resume. The UI then
 * calls startUpdate with the offered info and completeUpdate once the update is downloaded.
 */
package se.braleria.weatherapp.util.update

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import se.braleria.weatherapp.util.time.TimeProvider
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.time.TimeInspector2 as DateInspector
import se.braleria.weatherapp.util.time.TimeInspector
import app.prefs.AppSettingsRepository

@Factory
class UpdateManager(
  context: Context,
  private val settingsRepository: AppSettingsRepository,
  private val timeProvider: TimeProvider,
  private val timeInspector: DateInspector
) : DefaultLifecycleObserver, InstallStateUpdatedListener {

  private val appUpdateManager = AppUpdateManagerFactory.create(context)
  /**
   * Starts as null, meaning there is nothing to show, and stays null while no update qualifies.
   */
  private val updateStateSource = MutableStateFlow<UpdateState?>(null)

  /**
   * Returns true when no dismissal is stored for this version code. Otherwise it returns true only
   * once the stored date is older than the postpone weeks. For example, a dismissal three days ago
   * against one week gives false.
   */
  private fun canShowUpdateDialog(versionCode: Int): Boolean {
    val appUpdateDismissalDate =
      settingsRepository.getAppUpdateDismissalDate(versionCode) ?: return true
    return timeInspector.isOlderThan(
      appUpdateDismissalDate,
      TimeInspector.TimeUnit.Weeks(APP_UPDATE_POSTPONE_WEEKS)
    )
  }

  /**
   * The query runs asynchronously, and only its success path is handled, so a failed query leaves
   * the flow unchanged.
   */
  private fun checkForUpdate() {
    appUpdateManager.appUpdateInfo.addOnSuccessListener { result: AppUpdateInfo ->
      // 2: an update is available
      val isUpdateAvailable = result.updateAvailability() == 2
      val isFlexibleUpdateAllowed = result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
      val canShowUpdateDialog = canShowUpdateDialog(result.availableVersionCode())
      if (isUpdateAvailable && isFlexibleUpdateAllowed && canShowUpdateDialog) {
        updateStateSource.value = UpdateState.Available(result)
      }
    }
  }

  /**
   * A download that finished without a listener callback reaching this instance still gets
   * reported after the next resume.
   */
  private fun checkUpdateIfDownloaded() {
    appUpdateManager.appUpdateInfo.addOnSuccessListener { result: AppUpdateInfo ->
      // 11: the update has been downloaded
      if (result.installStatus() == 11) {
        updateStateSource.value = UpdateState.Downloaded
      }
    }
  }

  fun completeUpdate() {
    appUpdateManager.completeUpdate()
  }

  fun getUpdateStateFlow(): StateFlow<UpdateState?> = updateStateSource.asStateFlow()

  /**
   * The dismissal is stored under the currently available version code. A newer version code has
   * no stored date, so it is offered again at once.
   */
  fun onAppUpdateCancelled() {
    appUpdateManager.appUpdateInfo.addOnSuccessListener { result: AppUpdateInfo ->
      settingsRepository.setAppUpdateDismissed(result.availableVersionCode(), timeProvider.nowDateString())
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
    // The listener is removed in onDestroy, so install callbacks only arrive while the owner's
    // lifecycle is alive.
    appUpdateManager.registerListener(this)
    checkForUpdate()
  }

  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
    appUpdateManager.unregisterListener(this)
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    checkUpdateIfDownloaded()
  }

  /**
   * Only the downloaded status changes the flow; all other install states are ignored.
   */
  override fun onStateUpdate(installState: InstallState) {
    // 11: the update has been downloaded
    if (installState.installStatus() == 11) {
      updateStateSource.value = UpdateState.Downloaded
    }
  }

  /**
   * The appUpdateInfo passed here is the one carried by UpdateState.Available. The flow's result
   * goes to the given launcher.
   */
  fun startUpdate(
    activity: Activity,
    appUpdateInfo: AppUpdateInfo,
    updateFlowResultLauncher: ActivityResultLauncher<IntentSenderRequest>
  ) {
    appUpdateManager.startUpdateFlowForResult(
      appUpdateInfo,
      updateFlowResultLauncher,
      AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
    )
  }

  companion object {
    private const val APP_UPDATE_POSTPONE_WEEKS = 1
  }
}
