/*
 * Drives a screen for adding or editing a favourite place. The launch arguments pick one of three
 * modes, and each mode sets the title, the save-button state, and whether a place is fetched or
 * loaded. Tapping the search field or the edit label opens search for a result, and a returned
 * place id is fetched through the view model. While the activity is at least CREATED, coroutines
 * collect the view model's icon, place and event flows, which update the icon strip, switch the
 * loading, error and content panels, and close the screen. Save sends the mode and the typed name
 * to the view model.
 */
package se.braleria.weatherapp.ui.favourites.create

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.trackLifecycle
import app.navigation.Route
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.FavouriteCreateBinding
import favourites.model.FavouriteEditUI
import keyboard.KeyboardHelper
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.ui.favourites.create.icons.FavouriteIconsAdapter
import se.braleria.weatherapp.ui.search.SearchLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2

class FavouriteCreateActivity : ToolbarActivity<FavouriteCreateBinding>() {

    private val viewModel: FavouriteCreateViewModel by viewModel()
    private val iconsAdapter: FavouriteIconsAdapter by inject()
    private val textStyler: TextFormatter2 by inject()
    private val keyboardHelper: KeyboardHelper by inject()
    private val launchArgs: FavouriteCreateLaunchArgs by lazy { FavouriteCreateLaunchArgs.fromIntent(intent) }
    private val analyticsRepository: AnalyticsRepository2 by inject()
    private val navigator: NavigationManager by inject()

    /**
     * The launcher is registered as a property initializer so it exists before the activity
     * starts. A null id, as when search returns no place, leaves the screen unchanged. Otherwise
     * the place is fetched and retry is rebound to that id.
     */
    private val searchLauncher = registerForActivityResult(SearchLaunchArgs.SearchContract()) { placeId ->
        if (placeId != null) {
            viewModel.fetchPlace(placeId)
            setupPlace(placeId)
        }
    }

    override fun inflateBinding(): FavouriteCreateBinding = FavouriteCreateBinding.inflate(layoutInflater)

    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(
            BottomNavItem.FAVOURITE_CREATE,
            binding.favouriteCreateBottomNavigation.bottomNavigation
        )
    }

    override fun initViews() {
        setSupportActionBar(binding.favouriteCreateToolbar.toolbar)
    }

    /**
     * The collectors and listeners are set up before setupCreateMode, whose view-model calls may
     * start the load that placeFlow then reports.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupIconList()
        setupListeners()
        observeFlows()
        setupCreateMode()
        // Reports the analytics screen that matches the current create mode
        trackLifecycle(analyticsRepository) {
            when (launchArgs.createMode) {
                FavouriteCreateLaunchArgs.CreateMode.Add -> Route.FavouritesAdd
                is FavouriteCreateLaunchArgs.CreateMode.AddSpecific -> Route.FavouritesAdd
                is FavouriteCreateLaunchArgs.CreateMode.Edit -> Route.FavouritesEdit
            }
        }
    }

    /**
     * In Add mode, save stays disabled until showFavourite receives a Ready place. AddSpecific
     * fetches the given id and shows the place panel at once. Edit enables save from the start,
     * binds delete and retry to the edited id, shows the delete group and then loads.
     */
    private fun setupCreateMode() {
        when (val mode = launchArgs.createMode) {
            FavouriteCreateLaunchArgs.CreateMode.Add -> {
                supportActionBar?.setTitle(R.string.favourite_create_add_title)
                binding.favouriteCreateSaveButton.isEnabled = false
                viewModel.loadIcons()
            }
            is FavouriteCreateLaunchArgs.CreateMode.AddSpecific -> {
                supportActionBar?.setTitle(R.string.favourite_create_add_title)
                binding.favouriteCreateSaveButton.isEnabled = false
                viewModel.fetchPlace(mode.placeId)
                binding.favouriteCreateError.tryAgainButton.setOnClickListener { viewModel.fetchPlace(mode.placeId) }
                showPlaceSelection()
            }
            is FavouriteCreateLaunchArgs.CreateMode.Edit -> {
                supportActionBar?.setTitle(R.string.favourite_create_edit_title)
                binding.favouriteCreateSaveButton.isEnabled = true
                binding.favouriteCreateDeleteButton.setOnClickListener { viewModel.deleteFavourite(mode.placeId) }
                binding.favouriteCreateError.tryAgainButton.setOnClickListener { viewModel.loadPlace(mode.placeId) }
                showPlaceSelection()
                showDeleteGroup()
                viewModel.loadPlace(mode.placeId)
            }
        }
    }

    private fun setupIconList() {
        binding.favouriteCreateIconRecycler.apply {
            layoutManager = LinearLayoutManager(
                this@FavouriteCreateActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // RecyclerView refuses to change stable ids once an adapter has registered observers,
            // so this is set before the adapter is attached.
            iconsAdapter.setHasStableIds(true)
            adapter = iconsAdapter

            addItemDecoration(
                DividerItemDecoration(
                    this@FavouriteCreateActivity,
                    DividerItemDecoration.HORIZONTAL,
                ),
            )

            // Any scroll of the icon strip takes focus from the name field and hides the keyboard.
            setOnScrollChangeListener { _, _, _, _, _ ->
                binding.favouriteCreateNameInput.clearFocus()
                keyboardHelper.hideSoftKeyboard(currentFocus)
            }
        }
    }

    private fun observeFlows() {
        lifecycleScope.launch {
            // With CREATED, collection keeps running while the activity is stopped and is
            // cancelled only when it is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Each emission carries the icon list and the selected id. The list is applied
                    // first, then the selected id is passed to submitList.
                    viewModel.iconsFlow.filterNotNull().collect { (iconList, selectedId) ->
                        with(iconsAdapter) {
                            update(iconList)
                            submitList(selectedId)
                        }
                    }
                }

                launch {
                    viewModel.placeFlow.collect { resourceState ->
                        when (resourceState) {
                            is ResourceState.Ready -> showFavourite(resourceState.data as FavouriteEditUI)
                            is ResourceState.Loading -> showLoading()
                            is ResourceState.Error -> showError()
                            ResourceState.Success, null -> Unit
                        }
                    }
                }

                launch {
                    // Every emitted event closes the screen, and the event's value is ignored.
                    viewModel.eventFlow.collect {
                        finish()
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        binding.favouriteCreateSearchLayout.input.apply {
            // Because the field is not focusable, a tap goes to the click listener and opens
            // search instead of bringing up the keyboard.
            isFocusable = false
            setOnClickListener {
                navigator.openSearchForResult(SearchLaunchArgs.SearchMode.Favourite, searchLauncher)
            }
        }

        // This also runs when the icon scroll listener clears focus.
        binding.favouriteCreateNameInput.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) keyboardHelper.hideSoftKeyboard(view)
        }

        binding.favouriteCreateSaveButton.setOnClickListener {
            // The name is passed exactly as typed, and may be empty.
            viewModel.createFavourite(launchArgs.createMode, binding.favouriteCreateNameInput.text.toString())
        }

        binding.favouriteCreatePlaceEditLabel.apply {
            // The underline spans the whole label, from 0 to its length.
            text = textStyler.underline(text, 0, text.length)
            setOnClickListener {
                navigator.openSearchForResult(SearchLaunchArgs.SearchMode.Favourite, searchLauncher)
            }
        }
    }

    /**
     * In every mode, picking a place from search hides the delete controls and makes retry fetch
     * the new id instead of the launch id.
     */
    private fun setupPlace(placeId: String) {
        binding.favouriteCreateError.tryAgainButton.setOnClickListener { viewModel.fetchPlace(placeId) }
        hideDeleteGroup()
        showPlaceSelection()
    }

    private fun showPlaceSelection() {
        // INVISIBLE rather than GONE keeps the search layout's space in the layout.
        binding.favouriteCreateSearchLayout.root.visibility = View.INVISIBLE
        binding.favouriteCreatePlaceLayout.visibility = View.VISIBLE
    }

    private fun showFavourite(favourite: FavouriteEditUI) {
        binding.favouriteCreatePlaceNameRegion.text = favourite.displayName
        // A null customName leaves whatever is already in the name field.
        favourite.customName?.let { binding.favouriteCreateNameInput.setText(it) }
        binding.favouriteCreateSaveButton.isEnabled = true
        showContent()
    }

    /**
     * Content, error and progress are exclusive, and each show method hides the other two.
     */
    private fun showContent() {
        binding.favouriteCreateError.root.visibility = View.GONE
        binding.favouriteCreateProgress.visibility = View.GONE
        binding.favouriteCreateContainer.visibility = View.VISIBLE
    }

    private fun showError() {
        with(binding) {
            favouriteCreateProgress.visibility = View.GONE
            favouriteCreateContainer.visibility = View.GONE
            favouriteCreateError.root.visibility = View.VISIBLE
        }
    }

    private fun showLoading() {
        with(binding) {
            favouriteCreateContainer.visibility = View.GONE
            favouriteCreateError.root.visibility = View.GONE
            favouriteCreateProgress.visibility = View.VISIBLE
        }
    }

    /**
     * Only setupPlace calls this, after a new place is chosen.
     */
    private fun hideDeleteGroup() {
        binding.favouriteCreateDeleteGroup.visibility = View.GONE
    }

    private fun showDeleteGroup() {
        binding.favouriteCreateDeleteGroup.visibility = View.VISIBLE
    }
}
