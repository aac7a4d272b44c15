/*
 * Drives the golf place chooser through its Koin use cases and view model. The first test gets the
 * popup config for a shared location, searches "Göteborg", saves the first hit as the selected
 * location, and then reads the selection and the recent places back through the observe use cases.
 * The second starts the view model's load twice in a row and waits until its state is either a
 * general error or a Ready state with a heading, and then requires Ready.
 */
package se.braleria.weatherapp.ui.golf

import geo.Coordinates2
import golf.changeplace.GolfIndexViewModel
import golf.model.GolfChangeLocationPopupConfig
import golf.model.GolfSelectedPlace
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import search.state.SearchState
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.domain.golf.usecase.GetChangeLocationPopupConfigUseCase
import se.braleria.weatherapp.domain.golf.usecase.ObserveRecentRegularGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.ObserveUserSelectedGolfLocationUseCase
import se.braleria.weatherapp.domain.golf.usecase.SearchRegularGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.SetUserSelectedGolfLocationUseCase
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain

/** Golf course chooser: the popup texts, a place search, and the chosen place kept as selection and recent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class GolfChangePlaceTest : ScreenTest() {
    @Test
    fun searchedPlaceBecomesTheSelectedAndRecentPlace() = runBlocking {
        val koin = GlobalContext.get()
        // The same coordinates are expected back as the popup's current-location option.
        val shared = Coordinates2(59.33, 18.07)
        // The config must be non-null; the second argument is null.
        val config = koin.get<GetChangeLocationPopupConfigUseCase>()
            .execute(GetChangeLocationPopupConfigUseCase.RequestParam(shared, null)).config!!
        assertTrue(config.heading.isNotEmpty())
        // The user-location option must be the current-location case, with latitude equal within
        // 0.001.
        assertEquals(shared.latitude, (config.userLocation as GolfChangeLocationPopupConfig.LocationOption.UseCurrentLocation).latitude, 0.001)

        // The first search result must be non-null; its name, subtext and coordinates are saved as
        // the selection next.
        val hit = koin.get<SearchRegularGolfPlacesUseCase>()
            .execute(SearchRegularGolfPlacesUseCase.RequestParam("Göteborg")).searchResultItems.first()!!
        koin.get<SetUserSelectedGolfLocationUseCase>().execute(
            SetUserSelectedGolfLocationUseCase.RequestParam(hit.name, hit.subtext, hit.coordinates, false)
        )

        // value reads the current selection at once, so it must already hold the hit's coordinates
        // and the same false flag.
        assertEquals(GolfSelectedPlace(hit.coordinates, false), koin.get<ObserveUserSelectedGolfLocationUseCase>().observe().value)
        // first() takes the first emission, and it must be exactly the one saved hit.
        assertEquals(listOf(hit), koin.get<ObserveRecentRegularGolfPlacesUseCase>().observe().first())
    }

    @Test
    fun aLoadStartedAgainWhileTheFirstRunsShowsThePlaces() {
        val viewModel = GlobalContext.get().get<GolfIndexViewModel>()
        // The sheet loads when its collectors start; started again, it loads anew while the first load runs.
        viewModel.loadLocation()
        // The second call runs while the first may still be loading.
        viewModel.loadLocation()

        // Waits for an error or a Ready state with a heading; a state that is neither error nor
        // Ready throws at the cast.
        val state = awaitMain {
            viewModel.uiState.value.takeIf { it is SearchState.GeneralError || (it as SearchState.Ready).heading.isNotEmpty() }
        }
        // Fails with the state in the message if loading ended in an error.
        assertTrue("$state", state is SearchState.Ready)
    }
}
