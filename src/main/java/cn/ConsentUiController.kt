/*
 * Drives the consent library for one activity and reports its progress on a shared state flow. The
 * library is built on first use from a fixed config, and its callbacks reach the inner client. The
 * client shows the view when it is ready, remembers the last action and publishes ready, error and
 * finished states. A back-press callback is registered only when the privacy manager opens, and it
 * removes the shown view. The removal paths in the client clear the weak view reference and
 * unregister that callback.
 */
package cn

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import cn.ConsentUi.UiState.ConsentUiReady
import cn.ConsentUi.UiState.Error
import cn.ConsentUi.UiState.Finished
import cn.ConsentUi.UiState.NotInitialized
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.config
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.CampaignsEnv
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SpCampaign
import com.sourcepoint.cmplibrary.model.exposed.SpConfig
import com.sourcepoint.cmplibrary.model.exposed.TargetingParam
import timber.log.Timber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import se.braleria.weatherapp.util.account.login.LoginManager
import java.lang.ref.WeakReference

@Suppress("LocalVariableName")
class ConsentUiController(
    private val activity: AppCompatActivity,
    private val loginManager: LoginManager,
    private val campaignsEnv: CampaignsEnv
) : ConsentUi {

    /**
     * Starts at NotInitialized, and only the inner client changes it; callers get the read-only
     * view below.
     */
    private val uiState = MutableStateFlow<ConsentUi.UiState>(NotInitialized)
    override val state: StateFlow<ConsentUi.UiState> = uiState.asStateFlow()

    /**
     * A single instance is handed to the library builder and used by the back handler, so both see
     * the same view reference.
     */
    private val spClient = ConsentClient()

    // Back press closes a shown consent view.
    private val viewRemover = object : OnBackPressedCallback(true) {
        // Does nothing while no view is held; otherwise the client's removal path also unregisters
        // this callback.
        override fun handleOnBackPressed() {
            spClient.takeIf { it.hasView() }?.let {
                it.removeConsentView()
                isEnabled = false
            }
        }
    }

    private val messageLanguage: MessageLanguage
        get() = MessageLanguage.SWEDISH

    /**
     * The getter runs each time, but the config below reads it once when the controller is built.
     * For example, a user who was logged out then gives "false" for the CCPA campaign.
     */
    private val targetingParam get() = TargetingParam("loggedin", "${loginManager.isLoggedIn}")

    private val spConfig: SpConfig = config {
        accountId = 1047
        propertyId = 32979
        propertyName = "EXAMPLE_PROPERTY_NAME"
        messLanguage = messageLanguage
        messageTimeout = 5_000L
        this.campaignsEnv = this@ConsentUiController.campaignsEnv
        // GDPR
        addCampaign(SpCampaign(
            CampaignType.GDPR,
            "PRIVACY_MANAGER_ID"
        ))
        // CCPA
        addCampaign(SpCampaign(
            CampaignType.CCPA,
            listOf(targetingParam)
        ))
    }

    /**
     * Reading this goes through the delegate below, which builds the library from the activity,
     * client and config on first access.
     */
    private val spConsentLib: SpConsentLib
        get() = consentLib.value

    private val consentLib = spConsentLibLazy {
        this.activity = this@ConsentUiController.activity
        this.spClient = this@ConsentUiController.spClient
        this.spConfig = this@ConsentUiController.spConfig
    }

    // A custom CCPA action that points to the privacy settings page.
    private fun isPrivacySettingsAction(action: ConsentAction): Boolean {
        // Holds only for a CUSTOM action on the CCPA campaign whose custom id contains the marker;
        // a null id becomes empty and fails.
        return action.actionType == ActionType.CUSTOM
            && action.campaignType == CampaignType.CCPA
            && "privacysettings.publisher.example" in action.customActionId.orEmpty()
    }

    override fun showPrivacyManager() {
        // Removing first keeps repeated openings from registering the same callback twice.
        // Re-enabling undoes the disable done after an earlier back press.
        viewRemover.remove()
        val host = activity.onBackPressedDispatcher
        viewRemover.isEnabled = true
        // Bound to the activity's lifecycle, so the dispatcher drops it once the activity is
        // destroyed.
        host.addCallback(activity, viewRemover)

        spConsentLib.loadPrivacyManager(
            "PRIVACY_MANAGER_ID",
            PMTab.DEFAULT,
            CampaignType.GDPR
        )
    }

    override fun dispose() {
        spConsentLib.dispose()
        viewRemover.remove()
    }

    /**
     * pubData is passed through unchanged and is null by the interface default.
     */
    override fun showConsentUi(pubData: String?) { spConsentLib.loadMessage(pubData) }

    inner class ConsentClient : SpClient {

        /**
         * Weak, so a removed view can be collected; an empty reference means no view is shown.
         */
        private var viewRef = WeakReference<View?>(null)
        private var lastAction: ConsentAction? = null

        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            Timber.tag("TCF").i(
                "onAction: the client receives the selected action type and has the chance to set the pubData fields " +
                    "${consentAction.customActionId}"
            )
            return consentAction.apply {
                // Kept for onSpFinished, and the action is returned to the library unchanged.
                lastAction = this
            }
        }

        override fun onError(error: Throwable) {
            val logger = Timber
            logger.tag("TCF").i("onError: the client has access to the error details")
            logger.tag("TCF").e(error)
            // Publishes the error, then drops the view reference and back callback so later back
            // presses pass through.
            uiState.value = Error(error)
            viewRef.clear()
            viewRemover.remove()
        }

        override fun onNoIntentActivitiesFound(url: String) {
            Timber.tag("TCF").i("onNoIntentActivitiesFound $url ")
        }

        override fun onSpFinished(sPConsents: SPConsents) {
            Timber.tag("TCF").i("onSpFinished: there is nothing to process, all the work is done.")
            // For example, a last action that is the custom CCPA privacy-settings action gives
            // shouldShowPsUi true. No action since the last ready view gives false.
            uiState.value = Finished(sPConsents.toTcfConsent(), lastAction?.let(::isPrivacySettingsAction) ?: false)
        }

        override fun onUIFinished(view: View) {
            Timber.tag("TCF").i("onUIFinished: the consent view should be removed")
            removeConsentView(view)
        }

        override fun onUIReady(view: View) {
            Timber.tag("TCF").i("onUIReady: the consent view should be inflated")
            // Clears the previous message's action so it cannot mark this result.
            lastAction = null
            uiState.value = ConsentUiReady
            // The ready state is published before the view is handed to the library.
            spConsentLib.showView(view)
            viewRef = WeakReference(view)
        }

        override fun onConsentReady(consent: SPConsents) {
            Timber.tag("TCF").i("onConsentReady")
        }

        override fun onMessageReady(message: JSONObject) {}

        override fun onMessageInactivityTimeout() {
            super.onMessageInactivityTimeout()
        }

        override fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController) {
            Timber.tag("TCF").i("onNativeMessageReady: the native message should be created")
        }

        // ~~~ Custom functions

        private fun removeConsentView(view: View): Unit = spConsentLib.removeView(view).run {
            // Runs after the library has removed the view, so hasView then reports false and back
            // presses are no longer intercepted.
            viewRef.clear()
            viewRemover.remove()
        }

        /**
         * Returns null and does nothing when no view is held or it has been collected.
         */
        fun removeConsentView() = viewRef.get()?.let(::removeConsentView)

        fun hasView() = viewRef.get() != null
    }
}
