/*
 * Carries an optional creative id into the subscription dialog. showDialog stores it in the
 * fragment's arguments, and fromBundle reads it back.
 */
package app.adsettings

import android.os.Bundle
import androidx.fragment.app.FragmentManager

internal data class AdSettingsLaunchArgs(val creativeId: String?) {

    fun showDialog(fragmentManager: FragmentManager) {
        SubscriptionDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CREATIVE_ID, creativeId)
            }
        }.show(fragmentManager, SubscriptionDialogFragment::class.simpleName)
    }

    companion object {
        fun fromBundle(args: Bundle) = AdSettingsLaunchArgs(
            creativeId = args.getString(KEY_CREATIVE_ID)
        )
    }
}

/**
 * Both directions must use this key; if the entry is missing, it reads back as null.
 */
private const val KEY_CREATIVE_ID = "key_creative_id"
