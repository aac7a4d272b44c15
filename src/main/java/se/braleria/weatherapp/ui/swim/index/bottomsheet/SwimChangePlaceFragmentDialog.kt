/*
 * Shows a bottom sheet with a search field and a list of places, driven by the activity-scoped
 * SwimIndexViewModel. View-model state and events are collected and rendered, while search-field
 * events and query text flow back into the view model. Swiping a row, the retry item and the
 * location-permission callbacks all call back into the same view model. The binding exists only
 * between onCreateView and onDestroyView. A loading spinner appears only after a 200 ms delay,
 * through a Handler that is cancelled on each state change. Once its view is created, it asks the
 * view model to load the heading, the user location and the recent places.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.SwimIndexChangePlaceBinding
import ui.swim.items.ItemSwimErrorGeneric as ErrorGenericItem
import ui.swim.items.ItemSwimRegularPlace as RegularPlaceItem
import ui.swim.items.SwimItem
import keyboard.KeyboardHelper
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.feed.toSummaryItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.search.bindSearchField
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.swim.index.bottomsheet.adapter.SwimChangePlaceAdapter
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.search.SearchQueryProvider
import app.swim.search.SwimIndexViewModel
import app.search.swipe.FadeOutItemAnimator
import app.search.swipe.SwipeToDeleteCallback
import golf.changeplace.model.GolfLocationEvent as SearchViewEvent
import search.state.SearchState as SearchViewState

class SwimChangePlaceFragmentDialog : BottomSheetDialogFragment() {
    private val keyboardHelper: KeyboardHelper by inject()

    private val permissionHandler: PermissionsChecker by inject()

    internal val searchQueryProvider: SearchQueryProvider by inject()

    private var _binding: SwimIndexChangePlaceBinding? = null
    /**
     * Throws if read outside the view lifecycle, that is before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so it outlives this dialog's view.
     */
    private val viewModel: SwimIndexViewModel by activityViewModel()
    /**
     * Holds the Handler with the pending delayed spinner post; it is null when nothing is pending.
     */
    private var searchProgressHandler: Handler? = null

    private val placesAdapter: SwimChangePlaceAdapter by inject()

    /**
     * Registered as a property initializer so registration happens before the fragment starts; the
     * returned result is ignored, and any return forces a location reload.
     */
    private val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.loadUserLocation(forceRefresh = true)
    }

    /**
     * The grant map is ignored; the view model is told that location selection started whatever
     * was granted.
     */
    private val multiplePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        viewModel.onLocationSelectionStarted()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SwimIndexChangePlaceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Must run before _binding is cleared, because binding throws once it is null.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCloseButton()
        setupRecyclerView()
        observeViewState()
        viewModel.loadUserLocation()
        observeSearchInput()
        attachShowListener()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = placesAdapter
            itemAnimator = FadeOutItemAnimator()
            addOnScrollListener(scrollListener)
        }
        // Reading itemTouchHelper here first triggers its lazy creation, which needs a context.
        ItemTouchHelper(itemTouchHelper).attachToRecyclerView(binding.recyclerView)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // Starting a drag hides the keyboard from the focused view; view is null once
                    // destroyed, so the helper can receive null.
                    keyboardHelper.hideSoftKeyboard(view?.findFocus())
                }
            }
        }
    }

    /**
     * Lazy so that requireContext inside createSwipeCallback runs once the fragment is attached,
     * not at construction.
     */
    private val itemTouchHelper by lazy { createSwipeCallback() }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun observeViewState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps state and events flowing while the dialog is stopped, unlike the
            // STARTED scope used for search input.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { viewModel.uiState.collect { renderState(it) } }
                launch { viewModel.events.collect { handleEvent(it) } }
            }
        }
    }

    private fun handleEvent(event: SearchViewEvent) {
        when (event) {
            SearchViewEvent.RequestLocationPermission -> requestLocationPermission()
            SearchViewEvent.LocationSaved -> dismiss()
        }
    }

    private fun observeSearchInput() {
        val searchInputLayout = binding.searchLayout.inputLayout
        val searchInput = binding.searchLayout.input
        val searchEvents = searchInputLayout.bindSearchField(
            keyboardHelper,
            binding.recyclerView
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Search input is forwarded only while the dialog is started and stops when it goes to
            // the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    searchEvents.collect { event ->
                        viewModel.setSearchMode(event)
                    }
                }
                launch {
                    searchQueryProvider.fromEditText(searchInput).collect { query ->
                        viewModel.onQueryChanged(query)
                    }
                }
            }
        }
    }

    private fun renderState(state: SearchViewState) {
        // On Ready these are always shown; on GeneralError only when it has a heading.
        val views = listOf(
            binding.headerText,
            binding.closeButton,
            binding.searchLayout.root
        )

        when (state) {
            is SearchViewState.Ready -> {
                binding.headerText.text = state.heading
                binding.searchLayout.input.hint = state.searchBoxPlaceholder

                views.forEach { it.isVisible = true }

                (binding.recyclerView.itemAnimator as? FadeOutItemAnimator)?.apply {
                    // Fading is enabled only while the state asks to delay removing the recent
                    // header.
                    setFadeEnabled(state.delayRecentHeaderRemoveAnimation)
                }

                setProgressVisible(state.isSearching)
                // The scroll runs in the commit callback, after the diff is applied, so the new
                // first item ends up at the top.
                placesAdapter.submitList(state.items.filterIsInstance<SwimItem>()) { scrollToTop() }
            }
            is SearchViewState.GeneralError -> {
                binding.headerText.text = state.heading
                binding.searchLayout.input.hint = state.searchBoxPlaceholder

                views.forEach { it.isVisible = state.hasHeading() }
                setProgressVisible(false)
                // Replaces the whole list with a single retry item that forces a location reload.
                placesAdapter.submitList(listOf(ErrorGenericItem { viewModel.loadUserLocation(forceRefresh = true) }))
            }
        }
    }

    /**
     * For example, loading turns true at 0 ms and false at 150 ms: the false branch removes the
     * post, so the spinner never shows; loading again restarts the 200 ms wait.
     */
    private fun setProgressVisible(visible: Boolean) {
        if (visible) {
            cancelProgressDelay()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ showProgressDelayed() }, 200L)
            searchProgressHandler = handler
        } else {
            cancelProgressDelay()
            binding.searchLayout.progressIndicator.isVisible = false
        }
    }

    private fun showProgressDelayed() {
        try {
            binding.searchLayout.progressIndicator.isVisible = true
        } catch (e: Exception) {
            // ignore if view is destroyed
        }
    }

    private fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    private fun attachShowListener() {
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // design_bottom_sheet is the Material container view that wraps the sheet content.
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                // The full physical display height, not the window height.
                val systemHeight = Resources.getSystem().displayMetrics.heightPixels
                it.layoutParams?.let { layoutParams ->
                    layoutParams.height = systemHeight
                }
                // Reassigning the same params makes the view apply the changed height.
                it.layoutParams = it.layoutParams

                // The sheet first opens at 85% of the display, e.g. 2000 px tall gives a peek
                // height of 1700 px.
                bottomSheetDialog.behavior.peekHeight = (systemHeight * 0.85f).toInt()
                // Lays out the sheet's grandparent so the new height and peek height take effect.
                it.parent.parent.requestLayout()
            }
        }
    }

    private fun cancelProgressDelay() {
        // A null token removes every pending callback and message on this handler.
        searchProgressHandler?.removeCallbacksAndMessages(null)
        searchProgressHandler = null
    }

    /**
     * Hands both launchers to the permissions checker, so its outcome arrives through the
     * callbacks registered above.
     */
    private fun requestLocationPermission() {
        try {
            permissionHandler.requestLocationPermission(requireActivity(), multiplePermissionsLauncher, locationPermissionLauncher)
        } catch (_: Exception) {
            // If we can't request permissions, still try to load location
            viewModel.loadUserLocation(forceRefresh = true)
        }
    }

    override fun getTheme(): Int {
        return R.style.Widget_Klart_SubscriptionDialog
    }

    /**
     * A swipe looks up the row; a position outside the list does nothing, and only
     * RegularPlaceItem rows are converted and passed to onSearchItemClick.
     */
    private fun createSwipeCallback() =
        SwipeToDeleteCallback(requireContext()) { position ->
            placesAdapter.currentList.getOrNull(position)?.let { item ->
                if (item is RegularPlaceItem) {
                    viewModel.onSearchItemClick(item.toSummaryItem())
                }
            }
        }

    companion object

    @Parcelize
    class SwimChangePlaceLaunchArgs : LaunchArgs {
        // Closes a dialog that is still shown under the same tag before a new one is opened
        private fun dismissExisting(manager: FragmentManager, tag: String?) {
            // Uses the same tag that launch shows new dialogs under.
            val fragment = manager.findFragmentByTag(tag)
            if (fragment != null && fragment is SwimChangePlaceFragmentDialog) {
                try {
                    fragment.dismiss()
                } catch (e: Exception) {
                }
            }
        }

        override fun launch(context: Context) {
            // A context that is not a FragmentActivity returns without showing anything.
            val manager = (context as? FragmentActivity)?.supportFragmentManager ?: return
            // Every launch uses the same tag, which lets dismissExisting find an earlier dialog.
            val tag = SwimChangePlaceLaunchArgs::class.simpleName
            dismissExisting(manager, tag)
            SwimChangePlaceFragmentDialog().show(manager, tag)
        }
    }
}
