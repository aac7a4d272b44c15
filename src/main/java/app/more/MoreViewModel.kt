/*
 * Builds the list of rows for the More screen and turns row taps into one-off events. Login state
 * pushed in through setLoginState is combined with product availability, subscription status, an
 * appearance mode and a badge status. fetchMoreState maps each combination into items from
 * MoreItemBuilder, shared as a StateFlow. Taps go through handleMoreScreen, which tracks the
 * destination and sends Login, Logout or Navigate events on eventChannel. Opening the TCF privacy
 * manager sets a flag that a later updateUserConsents call consumes, and the coroutines launched
 * here report exceptions to errorReporter instead of throwing.
 */
package app.more

import events.AdEventFlow
import analytics.AnalyticsEvent
import analytics.Screen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appearance.Appearance
import com.oblera.account.webflows.activities.NotAuthed
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.more3.MoreData.MoreScreen
import model.MoreEffect as MoreEvent
import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import privacy.GetPrivacyUiUrlUseCase
import se.braleria.weatherapp.domain.ads.usecase.ResetLaunchArgsCappingUseCase
import se.braleria.weatherapp.domain.appearance.usecase.GetAppearanceModeUseCase
import se.braleria.weatherapp.domain.consent.usecase.UpdateUserConsentsConfigurationUseCase
import se.braleria.weatherapp.domain.payment.usecase.ListProductsUseCase
import se.braleria.weatherapp.domain.payment.usecase.ListPurchasesUseCase
import se.braleria.weatherapp.domain.tooltip.usecase.GetBadgeStatusUseCase
import se.braleria.weatherapp.util.account.login.LoginManager
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import app.tabs.Badge

class MoreViewModel(
    private val moreUseCase: MoreItemBuilder,
    listProductsUseCase: ListProductsUseCase,
    listPurchasesUseCase: ListPurchasesUseCase,
    private val resetLaunchArgsCappingUseCase: ResetLaunchArgsCappingUseCase,
    private val updateUserConsentsConfigurationUseCase: UpdateUserConsentsConfigurationUseCase,
    private val getPrivacyUiUrlUseCase: GetPrivacyUiUrlUseCase,
    private val getAppearanceModeUseCase: GetAppearanceModeUseCase,
    private val getBadgeStatusUseCase: GetBadgeStatusUseCase,
    private val errorReporter: ErrorReporter2,
) : ViewModel() {

    /**
     * Set by handleMoreScreen when TcfPrivacyManager is tapped and cleared by updateUserConsents,
     * so the consent update runs once per tap rather than on every updateUserConsents call.
     */
    private var consentsUpdatePending: Boolean = false

    private val eventChannel = AdEventFlow<MoreEvent>()
    val eventFlow: SharedFlow<MoreEvent> = eventChannel.flow()

    /**
     * Starts as NoLoggedInUser until setLoginState pushes a value, so the first built list is the
     * logged-out one.
     */
    private val loginState = MutableStateFlow<LoginManager.LoginState>(
        LoginManager.LoginState.Error(NotAuthed.NoLoggedInUser)
    )

    /**
     * combine emits only after all five flows have produced a value; until then, the state holds
     * the empty initial list. WhileSubscribed() stops the upstream when the last collector leaves
     * and restarts it on the next collection, which re-runs the appearance and badge lookups.
     */
    val screenState: StateFlow<List<RecyclerViewItem<*>>> = combine(
        loginState,
        listProductsUseCase.hasAvailableProducts,
        listPurchasesUseCase.hasActiveSubscription,
        appearanceModeFlow(),
        badgeStatusFlow()
    ) { loginState, hasAvailableProducts, hasActiveSubscription, appearanceMode, badgeStatus ->
        combineState(
            loginState,
            hasAvailableProducts,
            hasActiveSubscription,
            appearanceMode,
            badgeStatus
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = emptyList()
        )

    val onMoreScreenSelected: (MoreScreen) -> Unit = { handleMoreScreen(it) }
    val onTabSelected: (Int) -> Unit = { onTabChanged(it) }
    val onResetLaunchArgs = { resetLaunchArgsCapping() }

    fun setLoginState(state: LoginManager.LoginState) {
        loginState.value = state
    }

    /**
     * The sync runs in viewModelScope; on failure the exception is only reported, and screenState
     * is not touched here.
     */
    fun refresh() {
        viewModelScope.launch {
            try {
                moreUseCase.syncData()
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    /**
     * A coroutine is launched for every tab change, but only index 3 does any work.
     */
    private fun onTabChanged(tab: Int) {
        viewModelScope.launch {
            try {
                // Only the tab at index 3 resets the takeover ad
                if (tab == 3) {
                    resetLaunchArgsCappingUseCase.resetTakeoverAd()
                }
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    /**
     * Tracking comes first for any screen with a non-null destination, including
     * AccountUserProfile, which then sends no event.
     */
    private fun handleMoreScreen(moreScreen: MoreScreen) {
        moreScreen.destination?.let {
            moreUseCase.trackEvent(it)
        }

        // Set before the when, so TcfPrivacyManager still falls to the else branch and navigates
        // with its own launchArgs while the consent update waits for updateUserConsents.
        if (moreScreen is MoreScreen.TcfPrivacyManager) {
            consentsUpdatePending = true
        }

        // AccountPrivacySettings differs from the else branch: it navigates to a URL fetched
        // asynchronously in launchLogin, not to moreScreen.launchArgs.
        when (moreScreen) {
            is MoreScreen.AccountLogIn -> {
                eventChannel.send(MoreEvent.Login)
            }
            is MoreScreen.AccountLogOut -> {
                eventChannel.send(MoreEvent.Logout)
            }
            is MoreScreen.AccountUserProfile -> Unit
            is MoreScreen.AccountPrivacySettings -> launchLogin()
            else -> {
                val event = MoreEvent.Navigate(moreScreen.launchArgs)
                eventChannel.send(event)
            }
        }
    }

    private fun resetLaunchArgsCapping() {
        viewModelScope.launch {
            try {
                resetLaunchArgsCappingUseCase.execute()
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    /**
     * Wraps the privacy UI URL in BrowserLaunchArgs; if fetching it throws, no Navigate event is
     * sent and the error is only reported.
     */
    private fun launchLogin() {
        viewModelScope.launch {
            try {
                val launchArgs = BrowserLaunchArgs(
                    getPrivacyUiUrlUseCase.execute().url
                )
                val event = MoreEvent.Navigate(launchArgs)
                eventChannel.send(event)
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    /**
     * The flag is cleared before launching, so two quick calls start one update; a failed update
     * is reported and not retried, since the flag is already false.
     */
    fun updateUserConsents() {
        if (consentsUpdatePending) {
            consentsUpdatePending = false
            viewModelScope.launch {
                try {
                    updateUserConsentsConfigurationUseCase.execute()
                } catch (e: Exception) {
                    errorReporter.report(e)
                }
            }
        }
    }

    /**
     * Emits one value and completes; combine keeps reusing it for later recomputations. Any
     * exception falls back to LightMode so the list can still be built.
     */
    private fun appearanceModeFlow() = flow {
        val appearanceMode = try {
            getAppearanceModeUseCase.execute().selectedMode
        } catch (e: Exception) {
            Appearance.LightMode
        }

        emit(appearanceMode)
    }

    /**
     * Also a single emission, requesting the GolfMore badge; combine reuses the response for later
     * recomputations.
     */
    private fun badgeStatusFlow() = flow {
        emit(getBadgeStatusUseCase.execute(GetBadgeStatusUseCase.BadgeStatusRequest(Badge.GolfMore)))
    }

    /**
     * Only the badge response's isVisible is passed on; the other four values go through
     * unchanged.
     */
    private suspend fun combineState(
        loginState: LoginManager.LoginState,
        hasAvailableProducts: Boolean,
        hasActiveSubscription: Boolean,
        appearanceMode: Appearance,
        badgeStatus: GetBadgeStatusUseCase.BadgeStatusResponse
    ) = fetchMoreState(
        loginState = loginState,
        hasAvailableProducts = hasAvailableProducts,
        hasActiveSubscription = hasActiveSubscription,
        appearanceMode = appearanceMode,
        shouldShowBadge = badgeStatus.isVisible
    )

    /**
     * Success builds items for loginState.user; all listed Error cases build the same logged-out
     * items with user = null.
     */
    private suspend fun fetchMoreState(
        loginState: LoginManager.LoginState,
        hasAvailableProducts: Boolean,
        hasActiveSubscription: Boolean,
        appearanceMode: Appearance,
        shouldShowBadge: Boolean,
    ) = when (loginState) {
        is LoginManager.LoginState.Success -> {
            moreUseCase.buildItems(
                user = loginState.user,
                hasAvailableProducts = hasAvailableProducts,
                hasActiveSubscription = hasActiveSubscription,
                appearanceMode = appearanceMode,
                shouldShowBadge = shouldShowBadge
            )
        }

        is LoginManager.LoginState.Error -> {
            when (loginState.notAuthed) {
                NotAuthed.AuthInProgress,
                is NotAuthed.LoginFailed,
                NotAuthed.NoLoggedInUser -> {
                    moreUseCase.buildItems(
                        user = null,
                        hasAvailableProducts = hasAvailableProducts,
                        hasActiveSubscription = hasActiveSubscription,
                        appearanceMode = appearanceMode,
                        shouldShowBadge = shouldShowBadge
                    )
                }

                // The cancellation event is tracked inside the state mapping, so it is sent again
                // each time combine recomputes while loginState stays CancelledByUser, for example
                // when subscription status changes.
                NotAuthed.CancelledByUser -> {
                    moreUseCase.trackEvent(AnalyticsEvent.LoginCancelledByUser(Screen.More))
                    moreUseCase.buildItems(
                        user = null,
                        hasAvailableProducts = hasAvailableProducts,
                        hasActiveSubscription = hasActiveSubscription,
                        appearanceMode = appearanceMode,
                        shouldShowBadge = shouldShowBadge
                    )
                }
            }
        }
    }
}
