package se.braleria.weatherapp.data.di

import androidx.appcompat.app.AppCompatActivity
import cn.ConsentUi
import cn.ConsentUiController
import com.sourcepoint.cmplibrary.model.CampaignsEnv
import org.koin.core.annotation.Module
import se.braleria.weatherapp.util.account.login.LoginManager
import survey.SurveyService

/**
 * Koin module marker for the managers: the consent (TCF) manager is built for the activity that shows its UI.
 */
@Module
class ManagerModule {
    fun provideTcfManager(activity: AppCompatActivity, loginManager: LoginManager): ConsentUi =
        ConsentUiController(activity, loginManager, CampaignsEnv.PUBLIC)

    fun provideSurveyService(): SurveyService = SurveyService()
}
