/*
 * Stand-in for the Sourcepoint consent SDK com.sourcepoint.cmplibrary (not served), not the real SDK.
 * The message is a plain view with two buttons: android.R.id.button1 accepts all, android.R.id.button2
 * rejects all. Once the user has chosen, loadMessage shows nothing and hands back the consents.
 * Client callbacks run on the main looper.
 */
package com.sourcepoint.cmplibrary

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.util.UserConsents
import org.json.JSONObject

interface SpClient {
    fun onUIReady(view: View)
    fun onUIFinished(view: View)
    fun onAction(view: View, consentAction: ConsentAction): ConsentAction
    fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController)
    fun onMessageReady(message: JSONObject)
    fun onError(error: Throwable)
    fun onConsentReady(consent: SPConsents)
    fun onSpFinished(sPConsents: SPConsents)
    fun onNoIntentActivitiesFound(url: String)
    fun onMessageInactivityTimeout() {}
}

interface NativeMessageController

interface SpConsentLib {
    fun loadMessage(authId: String? = null)
    fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType)
    fun showView(view: View)
    fun removeView(view: View)
    fun dispose()
}

internal class StandInConsentLib(
    private val activity: Activity,
    private val spClient: SpClient,
) : SpConsentLib {

    private val main = Handler(Looper.getMainLooper())

    /**
     * authId is ignored here, while the real SDK passes it on to tie consent to an authenticated
     * user.
     */
    override fun loadMessage(authId: String?) {
        val consents = UserConsents.current
        if (consents.gdpr == null) {
            showMessage()
        } else {
            main.post {
                spClient.onConsentReady(consents)
                spClient.onSpFinished(consents)
            }
        }
    }

    /**
     * pmId, pmTab and campaignType are all ignored here: this shows the same accept/reject message
     * as loadMessage, where the real SDK opens the privacy manager that pmId names.
     */
    override fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) = showMessage()

    override fun showView(view: View) {
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun dispose() {
        main.removeCallbacksAndMessages(null)
    }

    private fun showMessage() {
        main.post { spClient.onUIReady(messageView()) }
    }

    private fun messageView(): View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        setBackgroundColor(Color.WHITE)
        addView(choiceButton(this, android.R.id.button1, android.R.string.ok, ActionType.ACCEPT_ALL))
        addView(choiceButton(this, android.R.id.button2, android.R.string.cancel, ActionType.REJECT_ALL))
    }

    private fun choiceButton(message: View, id: Int, text: Int, actionType: ActionType) = Button(activity).apply {
        this.id = id
        setText(text)
        setOnClickListener {
            // The ConsentAction that onAction returns is dropped here, while the real SDK goes on
            // with the returned action.
            spClient.onAction(message, ConsentAction(actionType, CampaignType.GDPR))
            val consents = UserConsents.decide(actionType == ActionType.ACCEPT_ALL)
            spClient.onUIFinished(message)
            spClient.onConsentReady(consents)
            spClient.onSpFinished(consents)
        }
    }
}
