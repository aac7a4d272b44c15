/*
 * Shows the more menu as a list and turns the view model's effects into login, logout, navigation
 * or the consent privacy manager. The adapter is built with three view model callbacks, so taps in
 * the list go back to the view model. The view model then emits effects that this activity
 * collects and acts on. Login state and finished consent flows are passed back into the view
 * model. Every resume asks the view model to refresh.
 */
package se.braleria.weatherapp.ui.more

import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.trackLifecycle
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.more2.MoreAdapter
import model.MoreEffect
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.util.account.login.LoginManager
import se.braleria.weatherapp.util.navigation.LaunchArgs
import cn.ConsentUi as TcfManager
import app.navigation.Route
import app.ui.binding.ActivityMoreBinding
import app.more.MoreViewModel

class MoreActivity : ToolbarActivity<ActivityMoreBinding>() {

    /**
     * View model of the more screen
     */
    private val viewModel by viewModel<MoreViewModel>()

    /**
     * Injects the login manager
     */
    private val loginViewModel by inject<LoginManager>()

    /**
     * Injects the adapter for the more menu
     */
    private val adapter by inject<MoreAdapter> { createTcfConfig(this) }

    /**
     * Parameters for the adapter, taken from the view model
     */
    private fun createTcfConfig(activity: MoreActivity) = parametersOf(
        activity.viewModel.onMoreScreenSelected,
        activity.viewModel.onResetLaunchArgs,
        activity.viewModel.onTabSelected
    )

    /**
     * Injects the tcf manager
     */
    private val tcfManager by inject<TcfManager> { createActivityTcfConfig(this) }

    /**
     * Parameters for the tcf manager
     */
    private fun createActivityTcfConfig(activity: MoreActivity) = parametersOf(activity)

    /**
     * Injects the analytics tracker
     */
    private val analyticsTracker by inject<AnalyticsRepository>()

    /**
     * Abstract method for inflating binding for ToolbarActivity
     */
    override fun inflateBinding(): ActivityMoreBinding =
        ActivityMoreBinding.inflate(layoutInflater)

    /**
     * onCreate lifecycle method from Activity
     * Initializes the view
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBackButton()
        setupRecycler()
        startCollecting()
        // Screen views are reported under Route.MoreMenu, which createAnalyticsScreen supplies.
        trackLifecycle(analyticsTracker, ::createAnalyticsScreen)
    }

    /**
     * Refreshes the view model when the screen is resumed
     */
    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onCreate, so the list is
        // reloaded when the user comes back from another screen.
        viewModel.refresh()
    }

    /**
     * Sets the toolbar of this screen
     */
    override fun initViews() {
        setSupportActionBar(binding.moreToolbar.toolbar)
    }

    /**
     * No back button handling on this screen
     */
    override fun showBackButton() = Unit
    override fun hideBackButton() = Unit

    /**
     * Tells the base activity which bottom navigation item and view belong to this screen
     */
    override fun provideScreen() = BottomNavigationData(BottomNavItem.MORE, binding.moreBottomNavigation.bottomNavigation)

    /**
     * Creates screen for analytics
     */
    private fun createAnalyticsScreen() = Route.MoreMenu

    /**
     * Sets up recycler with the [MoreAdapter]
     */
    private fun setupRecycler() {
        binding.moreList.apply {
            // The RecyclerView's own size does not change when items change, so updates from
            // submitList do not trigger a full relayout.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MoreActivity)
            // The qualifier is needed because inside apply the plain name adapter means the
            // RecyclerView's property. Reading it resolves the lazy inject, which builds the
            // adapter with the view model callbacks.
            adapter = this@MoreActivity.adapter
        }
    }

    /**
     * Launches a coroutine that collects the view effects, login state, screen state
     * and consent state while the activity is at least created
     */
    private fun startCollecting() {
        lifecycleScope.launch {
            // With CREATED, collection keeps running while the activity is stopped, so effects and
            // state are still handled in the background. Collection is cancelled only when the
            // activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {

                // Each collector gets its own launch because collect suspends for as long as its
                // flow runs. Collecting in sequence would keep the later flows from ever being
                // read.
                launch { viewModel.eventFlow.collect(::onViewEffect) }

                // The login state is copied into the view model so it can rebuild the menu items
                // for the signed in or signed out user.
                launch { loginViewModel.loginFlowState.collect { viewModel.setLoginState(it) } }

                launch { viewModel.screenState.collect { adapter.submitList(it) } }

                launch { tcfManager.state.collect(::onConsentsStateUpdate) }
            }
        }
    }

    /**
     * Handles the [TcfManager.State]. At [TcfManager.State.Finished] the user consents
     * are updated.
     */
    private fun onConsentsStateUpdate(state: TcfManager.UiState) {
        // Only the Finished state matters here; every other state is ignored.
        if (state is TcfManager.UiState.Finished) viewModel.updateUserConsents()
    }

    /**
     * Handles the [MoreEffect] fired from viewModel
     */
    private suspend fun onViewEffect(effect: MoreEffect) {
        when (effect) {
            is MoreEffect.Navigate -> handleNavigationEffect(effect)
            MoreEffect.Login -> loginViewModel.startLoginFlow(this)
            MoreEffect.Logout -> loginViewModel.logOut()
        }
    }

    /**
     * Handles the [MoreEffect.Navigate]; tcf args open the privacy manager
     */
    private fun handleNavigationEffect(effect: MoreEffect.Navigate) {
        // TcfLaunchArgs is matched by its type and routed to the privacy manager, so it never
        // reaches openArgs.
        if (effect.args is TcfLaunchArgs) {
            tcfManager.showPrivacyManager()
            analyticsTracker.trackEvent(Route.TcfMoreScreen)
        } else {
            effect.args.launch(this)
        }
    }

    /**
     * Launch args for the privacy settings.
     */
    @Parcelize
    class PrivacySettingsArgs : LaunchArgs {
        override fun launch(context: Context) {

        }
    }

    /**
     * Launch args to tcf.
     */
    @Parcelize
    class TcfLaunchArgs : LaunchArgs {
        /**
         * This type is intercepted in handleNavigationEffect, so this launch body is not reached
         * through that path.
         */
        override fun launch(context: Context) {

        }
    }
}
