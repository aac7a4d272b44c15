/*
 * Keeps a bottom navigation bar in step with the screen behind it. It highlights the tab for that
 * screen, turns tab taps into navigation launches, and shows or hides the Articles tab badge. All
 * work is driven by lifecycle callbacks once observe has registered the handler. onCreate sets the
 * badge from the current status. Each onResume reselects the tab, starts the selection and badge
 * collectors in the shared scope, and requests a fresh badge status. onPause cancels the scope's
 * coroutines, which stops every collector and pending request; the scope itself stays open for
 * the next onResume.
 */
package se.braleria.weatherapp.util.ui.bottomnavigation

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import map.MapKind
import app.tabs.Badge
import app.ui.base.BottomNavItem
import navigation.BottomNavigation
import navigation.BottomNavigationHandlerApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.R
import se.braleria.weatherapp.domain.tooltip.usecase.GetBadgeStatusUseCase
import se.braleria.weatherapp.ui.articles.ArticlesLaunchArgs
import se.braleria.weatherapp.ui.favourites.FavouritesLaunchArgs
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.maps.MapsLaunchArgs
import se.braleria.weatherapp.ui.more.MoreLaunchArgs
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager

@Factory(binds = [BottomNavigationHandlerApi::class])
class BottomNavigationHandler (
    @InjectedParam private val screen: BottomNavItem, // The screen that is being shown behind it
    @InjectedParam private var bottomNavigation: BottomNavigation,
    @InjectedParam private val context: Context,
    private val navigationManager: NavigationManager,
    private val errorReporter: ErrorReporter2,
    private val scope: CoroutineScope,
    private val getBadgeStatusUseCase: GetBadgeStatusUseCase,
) : BottomNavigationHandlerApi, DefaultLifecycleObserver {

    private val articleBadge = Badge.BottomBarArticles
    private val articleItemId = ITEM_ARTICLES

    /**
     * Order matters: the tab is selected before the selection flow is collected, and the badge
     * observer is started before the refresh is requested.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        selectItem()
        registerSelections()
        observeArticlesBadgeVisibility()
        syncArticlesBadgeVisibility()
    }

    /**
     * Cancels the children of the injected scope's job, which ends every coroutine launched by
     * registerSelections, observeArticlesBadgeVisibility and syncArticlesBadgeVisibility. The job
     * itself stays active, so the next onResume launches them again.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        scope.coroutineContext.cancelChildren()
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        updateArticlesBadgeVisibility()
    }

    /**
     * Reads the current value synchronously, with no coroutine. A null status counts as hidden.
     */
    private fun updateArticlesBadgeVisibility() {
        getBadgeStatusUseCase.getLatestBadgeStatus(articleBadge).value.let {
            bottomNavigation.setBadgeVisible(articleItemId, it != null && it.isVisible)
        }

    }

    /**
     * Any exception from the request is reported and swallowed, so a failed refresh never crashes
     * the screen. The returned result is not used here.
     */
    private fun syncArticlesBadgeVisibility() {
        scope.launch {
            try {
                getBadgeStatusUseCase.execute(GetBadgeStatusUseCase.BadgeStatusRequest(Badge.BottomBarArticles))
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }


    /**
     * Updates the badge on every emitted status. Unlike updateArticlesBadgeVisibility, a null
     * status here shows the badge. An error is reported and ends collection until the next
     * onResume.
     */
    private fun observeArticlesBadgeVisibility() {
        getBadgeStatusUseCase
            .getLatestBadgeStatus(articleBadge)
            .onEach { newStatus ->
                bottomNavigation.setBadgeVisible(articleItemId, newStatus == null || newStatus.isVisible)
            }.catch { e ->
                errorReporter.report(e)
            }
            .launchIn(scope)
    }

    /**
     * The when has no else branch, so each BottomNavItem value must map to a tab here. A detail
     * screen lights up its parent tab, for example POLLEN lights up More.
     */
    private fun selectItem() {
        bottomNavigation.selectItem(
            when (screen) {
                BottomNavItem.MAIN, BottomNavItem.HOUR, BottomNavItem.DAY, BottomNavItem.COMBO_HOURS, BottomNavItem.SEARCH -> ITEM_FORECAST
                BottomNavItem.FAVOURITES, BottomNavItem.FAVOURITES_FORECAST, BottomNavItem.FAVOURITE_CREATE -> ITEM_FAVOURITES
                BottomNavItem.MAPS -> ITEM_MAPS
                BottomNavItem.MORE, BottomNavItem.POLLEN, BottomNavItem.POLLEN_STATIONS,
                    BottomNavItem.WEB_VIEW, BottomNavItem.PUSH_SETTINGS, BottomNavItem.APPEARANCE_SETTINGS,
                    BottomNavItem.TRAVEL, BottomNavItem.TRAVEL_DETAIL, BottomNavItem.WARNINGS_ALL,
                    BottomNavItem.WARNINGS_AREA, BottomNavItem.WARNINGS_PLACE,
                    BottomNavItem.SKI_WEATHER, BottomNavItem.SKI_INDEX, BottomNavItem.SKI_MOUNTAIN_VALLEY, BottomNavItem.SKI_ALL_REVIEWS,
                    BottomNavItem.SUBSCRIPTIONS,  BottomNavItem.SWIM_INDEX,
                    BottomNavItem.SWIM_WEATHER, BottomNavItem.SWIM, BottomNavItem.SWIM_ALL_REVIEWS,
                    BottomNavItem.SWIM_REVIEW, BottomNavItem.SWIM_THANKS,
                    BottomNavItem.GOLF_INDEX  ->
                    ITEM_MORE

                BottomNavItem.ARTICLE, BottomNavItem.ARTICLES -> ITEM_ARTICLES
            }
        )
    }

    /**
     * A tap is ignored only when the current screen is that tab's root screen. For example, on
     * MAIN a Forecast tap does nothing, but on HOUR it launches Main with clear-top. Unknown item
     * ids are dropped.
     */
    private fun registerSelections() {
        bottomNavigation.getSelectionFlow()
            .onEach { itemId ->
                if (screenItems[screen] == itemId) return@onEach

                val launchArgs: LaunchArgs = when (itemId) {
                    ITEM_FORECAST -> MainLaunchArgs(MainLaunchArgs.LaunchMode.InternalNavigationClearTop())
                    ITEM_FAVOURITES -> FavouritesLaunchArgs()
                    ITEM_MAPS -> MapsLaunchArgs(MapsLaunchArgs.LaunchMode.InternalNavigation(MapKind.Precipitation))
                    ITEM_ARTICLES -> ArticlesLaunchArgs()
                    ITEM_MORE -> MoreLaunchArgs()
                    else -> return@onEach
                }
                navigationManager
                    .launch(context, launchArgs)
            }
            .catch {
                errorReporter.report(it)
            }
            .launchIn(scope)
    }

    /**
     * These ids are the view's menu item ids. BottomNavigationKlartView also checks ITEM_ARTICLES
     * to decide which badge it may create.
     */
    companion object {
        const val ITEM_FORECAST = R.id.forecast_bottom
        const val ITEM_FAVOURITES = R.id.favourites_bottom
        const val ITEM_MAPS = R.id.maps_bottom
        const val ITEM_ARTICLES = R.id.articles_bottom
        const val ITEM_MORE = R.id.more_bottom

        /**
         * Lists only the root screens. Any screen missing from this map reads as null, so it never
         * matches a tapped id.
         */
        private val screenItems = mapOf(
            BottomNavItem.MAIN to ITEM_FORECAST,
            BottomNavItem.FAVOURITES to ITEM_FAVOURITES,
            BottomNavItem.MAPS to ITEM_MAPS,
            BottomNavItem.ARTICLES to ITEM_ARTICLES,
            BottomNavItem.MORE to ITEM_MORE,
        )
    }
}
