/*
 * The app's consent entry point: the application hands it its context when the first activity is
 * created, and onboarding asks it to show the consent message over an activity, through the
 * consent UI (cn.ConsentUi) that the ManagerModule builds for that activity.
 */
package consent

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import se.braleria.weatherapp.data.di.ManagerModule
import se.braleria.weatherapp.util.account.login.LoginManager

class ConsentManager(private val loginManager: LoginManager) {

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun showConsentPrompt(activity: AppCompatActivity) {
        ManagerModule().provideTcfManager(activity, loginManager).showConsentUi()
    }
}
