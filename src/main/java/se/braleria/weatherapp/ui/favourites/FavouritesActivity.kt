/*
 * Shows the saved favourite places in a list and lets the user add one or drag rows into a new
 * order. Everything it displays comes from flows on a view model, which onCreate starts
 * collecting. onResume asks that view model to load the favourites and onPause calls its clear
 * handler, so every return to the screen loads again. The toolbar switches between rearrange
 * modes, and only Editing attaches the drag helper. Row moves go from the touch callback to the
 * view model's move listener and come back to the adapter through moveEventsFlow.
 */
package se.braleria.weatherapp.ui.favourites

import app.analytics.AnalyticsEvent
import recycler.RecyclerItem
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.trackLifecycle
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.FavouritesActivityBinding
import drag.StartDragListener
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.navigation.Route
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import favourites.model.FavouriteItemTouchCallback
import favourites.RearrangeMode
import keyboard.KeyboardHelper
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.ui.favourites.adapter.FavouritesAdapter
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateLaunchArgs
import se.braleria.weatherapp.util.permissions.PermissionsChecker

class FavouritesActivity : ToolbarActivity<FavouritesActivityBinding>(), StartDragListener {

    /**
     * Lazy, so the intent is read on first use. By then the activity is attached and has its
     * intent. The view model factory receives these args.
     */
    private val launchArgs: FavouritesLaunchArgs by lazy { FavouritesLaunchArgs.fromIntent(intent) }

    //Arrangement
    private lateinit var touchHelper: ItemTouchHelper

    //Screen parts
    private lateinit var linearLayoutManager: LinearLayoutManager

    //ViewModel
    private val viewModel: FavouritesViewModel by viewModel { parametersOf(this, launchArgs) }

    /**
     * Resolved from Koin on first access and cached. This one instance is given to the recycler in
     * setupRecycler and updated by the item-state collector.
     */
    internal val adapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<FavouritesAdapter>()
    }

    internal val permissions by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<PermissionsChecker>()
    }
    private val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AnalyticsRepository2>()
    }
    private val scrollHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<KeyboardHelper>()
    }
    /**
     * Registered in property initializers, since result callers must be registered before the
     * activity reaches STARTED.
     */
    internal val createLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onPermissionResult(result) }
    internal val editLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result -> onRearrangeDone(result) }

    override fun inflateBinding() = FavouritesActivityBinding.inflate(layoutInflater)

    override fun provideScreen() = BottomNavigationData(
        BottomNavItem.FAVOURITES,
        binding.bottomNavigation.bottomNavigation
    )

    override fun initViews() = with(binding) {
        setSupportActionBar(toolbar)
        toolbarAddIcon.setOnClickListener { onAddClicked(it) }
        toolbarRearrangeIcon.setOnClickListener { onEditClicked(it) }
        toolbarRearrangeDoneLabel.setOnClickListener { onDoneClicked(it) }
    }

    /**
     * touchHelper is created in setupRecycler, which must run first. It is attached to the
     * recycler only while the mode is Editing.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        touchHelper.startDrag(viewHolder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBackButton()
        observeUiState()
        setupRecycler()
        // Must follow setupRecycler, because it reads the lateinit linearLayoutManager, which
        // would throw if not yet set.
        observeVisibleItems()
        // createDefaultOptions supplies the event, Route.Favourites.
        trackLifecycle(tracker) { createDefaultOptions() }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the load in onResume, so leaving and returning to the screen clears and then
        // reloads through the view model.
        viewModel.onClear()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The view model's add handler runs whatever the grant results are.
        viewModel.onAddClick()
    }

    private fun createDefaultOptions(): AnalyticsEvent {
        return Route.Favourites
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadFavourites()
    }

    private fun observeVisibleItems() {
        // flowWithLifecycle uses its default STARTED state, so visible-range impressions reach the
        // view model only while the screen is started.
        scrollHelper.visibleItemsRange(
            binding.recyclerView,
            linearLayoutManager
        ).flowWithLifecycle(lifecycle)
            .onEach { viewModel.onImpressionsVisible(it) }
            .launchIn(lifecycleScope)
    }

    // Each flow is collected in its own coroutine, since collecting never completes
    private fun observeUiState() {
        lifecycleScope.launch {
            // With CREATED, these collectors keep running while the activity is stopped and are
            // cancelled only on destroy. Each child launch gets its own coroutine because a
            // collect call suspends forever.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.itemsState.collect { state ->
                        when (state) {
                            is ResourceState.Loading -> {
                                // Clearing the adapter first keeps stale rows from reappearing
                                // when the list becomes visible again.
                                adapter.update(emptyList())
                                showProgress()
                            }

                            is ResourceState.Ready -> {
                                showFavourites(state.data)
                            }

                            is ResourceState.Error -> {
                                binding.progressBar.isVisible = false
                                binding.recyclerView.isVisible = true

                            }

                            ResourceState.Success -> Unit
                        }
                    }
                }
                launch {
                    viewModel.rearrangeModeState.collect { mode ->
                        with(binding) {
                            when (mode) {

                                // Disabled dims and disables the rearrange icon. It also detaches
                                // the drag helper, so rows cannot be dragged.
                                RearrangeMode.Disabled -> {
                                    toolbarRearrangeIcon.isVisible = true
                                    toolbarRearrangeIcon.alpha = 0.5F
                                    toolbarRearrangeIcon.isEnabled = false
                                    toolbarRearrangeDoneLabel.isInvisible = true
                                    toolbarAddIcon.alpha = 1.0F
                                    toolbarAddIcon.isEnabled = true
                                    touchHelper.attachToRecyclerView(null)
                                    recyclerView.itemAnimator = null
                                }

                                // Enabled matches Disabled except that the rearrange icon is fully
                                // opaque and tappable.
                                RearrangeMode.Enabled -> {
                                    toolbarRearrangeIcon.isVisible = true
                                    toolbarRearrangeIcon.alpha = 1.0F
                                    toolbarRearrangeIcon.isEnabled = true
                                    toolbarRearrangeDoneLabel.isInvisible = true
                                    toolbarAddIcon.alpha = 1.0F
                                    toolbarAddIcon.isEnabled = true
                                    touchHelper.attachToRecyclerView(null)
                                    recyclerView.itemAnimator = null
                                }

                                // Editing swaps the rearrange icon for the Done label, dims and
                                // disables Add, and attaches the drag helper. Rows can be dragged
                                // only in this mode.
                                RearrangeMode.Editing -> {
                                    toolbarRearrangeIcon.isInvisible = true
                                    toolbarRearrangeDoneLabel.isVisible = true
                                    toolbarAddIcon.alpha = 0.5F
                                    toolbarAddIcon.isEnabled = false
                                    touchHelper.attachToRecyclerView(recyclerView)
                                    // An item animator is set only while editing, so moved rows
                                    // animate. The other modes set it to null.
                                    recyclerView.itemAnimator = DefaultItemAnimator()
                                }
                            }
                        }
                    }
                }
                launch {
                    // Each event is destructured into its source and target positions and applied
                    // to the adapter, which reorders the visible rows.
                    viewModel.moveEvents.collect { (fromPosition, toPosition) ->
                        adapter.onItemMove(fromPosition, toPosition)
                    }
                }
                launch {
                    viewModel.contentBoxEvents.collect { args ->
                        openScreen(args)
                    }
                }
                launch {
                    viewModel.viewEvents.collect(FavouritesEventCollector(this@FavouritesActivity))
                }
            }
        }
    }

    private fun setupRecycler() {
        linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        // The callback reports drags to the view model's move listener. Reading viewModel here
        // creates it with launchArgs if nothing has touched it yet.
        touchHelper = ItemTouchHelper(FavouriteItemTouchCallback(viewModel.onDragItem))
    }

    private fun showFavourites(data: List<RecyclerItem>) = with(binding) {
        adapter.update(data)
        // Setting isVisible to false makes the progress view GONE, so it takes no space.
        progressBar.isVisible = false
        recyclerView.isVisible = true
    }

    private fun showProgress() = with(binding) {
        // isInvisible keeps the recycler's layout space while it is hidden behind the progress
        // view.
        recyclerView.isInvisible = true
        progressBar.isVisible = true
    }

    private fun onRearrangeDone(@Suppress("UNUSED_PARAMETER") result: ActivityResult) {
        viewModel.onPermissionClick()
    }

    private fun onPermissionResult(@Suppress("UNUSED_PARAMETER") result: ActivityResult) {
        viewModel.onAddClick()
    }

    /**
     * When user clicks on Add favourite
     */
    private fun onAddClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // The view model is told about the tap before the create screen is opened in Add mode.
        viewModel.onAddIconClick()
        val args = FavouriteCreateLaunchArgs(FavouriteCreateLaunchArgs.CreateMode.Add)
        openScreen(args)
    }

    /**
     * Enable rearrange mode
     */
    private fun onEditClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.setRearrangeMode(RearrangeMode.Editing)
    }

    /**
     * Rearrange done
     */
    private fun onDoneClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Positions are saved before leaving Editing, because the mode change detaches the drag
        // helper. Returning to Enabled rather than Disabled keeps the rearrange icon tappable.
        viewModel.updateFavouritePositions()
        viewModel.setRearrangeMode(RearrangeMode.Enabled)
    }

}
