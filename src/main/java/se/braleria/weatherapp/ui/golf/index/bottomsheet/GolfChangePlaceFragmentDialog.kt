/*
 * Shows a bottom sheet for choosing or searching golf places. Its view passes search text, swipes,
 * retry taps and close taps to GolfChangePlaceViewModel, and it renders the state and one-off
 * effects that model emits. The view binding lives from onCreateView to onDestroyView, and the
 * coroutines and listeners that touch it are tied to the view lifecycle. Location permission
 * requests go through PermissionHelper with two result launchers, and each launcher ends by
 * calling back into the view model. The nested GolfChangePlaceLaunchArgs is a parcelable launcher
 * that dismisses any open copy of this sheet before showing a new one.
 */
@file:OptIn(KoinInternalApi::class)

package se.braleria.weatherapp.ui.golf.index.bottomsheet

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.textfield.TextInputEditText
import keyboard.KeyboardHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlinx.coroutines.flow.StateFlow
import se.braleria.weatherapp.ui.golf.index.bottomsheet.adapter.GolfChangePlaceAdapter
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.search.SearchQueryProvider
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import app.ui.binding.GolfIndexChangePlaceBinding as DialogGolfChangePlaceBinding
import app.golf.ItemRegularPlace as PlaceItem
import app.golf.ItemErrorGeneric as RetryItem
import app.search.swipe.FadeOutItemAnimator as PlaceItemAnimator
import app.search.swipe.SwipeToDeleteCallback as PlaceSwipeCallback
import app.ui.items.toSponsorStateData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.navigation.LaunchArgs
import app.search.bindSearchField
import app.search.SearchState
import golf.changeplace.model.GolfLocationEvent as GolfChangePlaceEffect
import search.state.SearchState as GolfChangePlaceState
import golf.changeplace.GolfIndexViewModel as GolfChangePlaceViewModel

fun CoroutineScope.EditTextObserverCoroutine(sessionState: StateFlow<SearchState>,
                                            dialog: GolfChangePlaceFragmentDialog, editText: TextInputEditText) {
    launch {
        sessionState.collect { dialog.viewModel.setMode(it) }
    }


    launch {
        dialog.searchQueryProvider
            .fromEditText(editText)
            // pass an empty query, or a query longer than one character that is not blank
            .debounce(300).filter{
                it.isEmpty() || (it.length > 1 && !it.isBlank())
            }
            .collect { dialog.viewModel.onQueryChanged(it) }
    }
}

fun CoroutineScope.ObserveViewModelCoroutine(dialog: GolfChangePlaceFragmentDialog) {
    launch {
        dialog.viewModel.loadLocation()
    }

    launch {
        dialog.viewModel.uiState.collect {
            dialog.renderState(it)
        }
    }

    launch {
        dialog.viewModel.locationUpdates.collect {
            dialog.handleEffect(it)
        }
    }
}

class PermissionsProvider(private val callbacks: ComponentCallbacks,
                          private val qualifier: Qualifier?,
                          private val parameters: ParametersDefinition?
) : () -> PermissionsChecker {
    override fun invoke(): PermissionsChecker =
        callbacks.getKoinScope().get(PermissionsChecker::class, qualifier, parameters)
}

class LazyDependencyProvider(private val callbacks: ComponentCallbacks,
                             private val qualifier: Qualifier?,
                             private val parameters: ParametersDefinition?
) : () -> KeyboardHelper {
    override fun invoke(): KeyboardHelper =
        callbacks.getKoinScope().get(KeyboardHelper::class, qualifier, parameters)
}

internal class SearchQueryProviderFactory(private val callbacks: ComponentCallbacks,
                                 private val qualifier: Qualifier?,
                                 private val parameters: ParametersDefinition?
) : () -> SearchQueryProvider {
    override fun invoke(): SearchQueryProvider =
        callbacks.getKoinScope().get(SearchQueryProvider::class, qualifier, parameters)
}

class GolfChangePlaceAdapterProvider(private val callbacks: ComponentCallbacks,
                                     private val qualifier: Qualifier?,
                                     private val parameters: ParametersDefinition?
) : () -> GolfChangePlaceAdapter {
    override fun invoke(): GolfChangePlaceAdapter =
        callbacks.getKoinScope().get(GolfChangePlaceAdapter::class, qualifier, parameters)
}

class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

class ViewModelStoreProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> GolfChangePlaceViewModel {
    override fun invoke(): GolfChangePlaceViewModel {
        val store = storeOwnerProvider.invoke().viewModelStore
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope: Scope = fragment.getKoinScope()
        return resolveViewModel(
            GolfChangePlaceViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}

class GolfChangePlaceFragmentDialog : BottomSheetDialogFragment() {

    companion object

    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws, which is why the delayed progress runnable catches exceptions.
     */
    private var _binding: DialogGolfChangePlaceBinding? = null
    private val binding get() = _binding!!
    /**
     * Holds the handler of the pending progress-indicator post, so a later non-loading state can
     * remove the post before it fires.
     */
    private var delayHandler: Handler? = null

    private val placeAdapter: GolfChangePlaceAdapter by inject()

    internal val viewModel: GolfChangePlaceViewModel by viewModel()
    private val keyboardHelper: KeyboardHelper by inject()
    internal val searchQueryProvider: SearchQueryProvider by inject()
    private val permissionHelper: PermissionsChecker by inject()

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires.
     * Whatever the settings screen returns, the view model is asked to refresh location with true.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.refreshLocation()
        }

    /**
     * The returned grant map is not passed on; the location is loaded again, which completes a
     * pending "use my location" request once a position is found.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            viewModel.loadLocation(true)
        }

    /**
     * Lazy because requireContext needs an attached fragment; it is first read in
     * setupRecyclerView. The swiped position is looked up with getOrNull, so an out-of-range
     * position yields null. Non-PlaceItem rows, such as the retry row, are ignored, and only place
     * rows are converted with toSponsorStateData and reported.
     */
    private val swipeCallback: ItemTouchHelper.SimpleCallback by lazy {
        PlaceSwipeCallback(requireContext()) { position ->
            val item = placeAdapter.currentList.getOrNull(position)
            if (item is PlaceItem) {
                viewModel.onPlaceSwiped(item.toSponsorStateData())
            }
        }
    }

    /**
     * Kept as a single field instance so that onDestroyView can remove exactly the listener that
     * setupRecyclerView added.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Hide the keyboard as soon as the user starts dragging the list
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                keyboardHelper.hideSoftKeyboard(view?.findFocus())
            }
        }
    }

    override fun getTheme(): Int = R.style.Widget_Klart_SubscriptionDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogGolfChangePlaceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Removed before _binding is cleared, because binding cannot be read once it is null.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
        _binding = null
    }

    /**
     * The adapter and listeners are set up before state collection starts, so the first rendered
     * state reaches an attached adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setupListeners()
        this.setupRecyclerView()
        this.observeState()
        this.observeSearchText()
        this.expandBottomSheetOnShow()
    }

    /**
     * If getDialog returns null, no show listener is set and the sheet keeps its default size.
     */
    private fun expandBottomSheetOnShow() {
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            dialog.setOnShowListener { dialogInterface -> this.expandBottomSheet(dialogInterface) }
        }
    }

    /**
     * Stretches the sheet container to the full display height reported by the system resources
     * and then sets the peek height. For example, on a 2000 px screen the sheet is 2000 px tall
     * and first peeks at 1700 px. The cast relies on BottomSheetDialogFragment creating a
     * BottomSheetDialog.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        val layoutParams = bottomSheet?.layoutParams
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        if (layoutParams != null) {
            layoutParams.height = screenHeight
        }
        if (bottomSheet != null) {
            bottomSheet.layoutParams = layoutParams
        }
        if (bottomSheet != null) {
            // Sheet fills the screen but initially peeks at 85 % of its height
            bottomSheetDialog.behavior.peekHeight = (screenHeight * 0.85f).toInt()
            // Requests layout on the sheet's grandparent so the new height and peek height take
            // effect.
            bottomSheet.parent.parent.requestLayout()
        }
    }

    private fun setupListeners() {
        binding.closeButton.setOnClickListener { view -> this.onCloseClicked(view) }
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = placeAdapter
            itemAnimator = PlaceItemAnimator()
            addOnScrollListener(scrollListener)
        }
        // This is the first read of swipeCallback, so the lazy callback is created here with a
        // valid context.
        ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView)
    }

    private fun observeSearchText() {
        val inputLayout = binding.searchLayout.inputLayout
        val input = binding.searchLayout.input
        // Two separate inputs feed the view model. The search state from bindSearchField goes to
        // setMode, while the debounced text of the raw input goes to onQueryChanged.
        val flow = inputLayout.bindSearchField(keyboardHelper, binding.recyclerView)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Both collectors run only while the view is at least STARTED. They are cancelled when
            // the view stops and restarted on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                EditTextObserverCoroutine(flow, this@GolfChangePlaceFragmentDialog, input)
            }
        }
    }

    private fun observeState() {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // CREATED keeps state and effects collected while the view exists, even when the sheet
            // is stopped, so effects are not left waiting until the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                ObserveViewModelCoroutine(this@GolfChangePlaceFragmentDialog)
            }
        }
    }

    /**
     * Each emitted effect is handled once. LocationSaved closes the sheet, and
     * RequestLocationPermission starts the permission flow.
     */
    internal fun handleEffect(effect: GolfChangePlaceEffect) {
        when (effect) {
            GolfChangePlaceEffect.LocationSaved -> dismiss()
            GolfChangePlaceEffect.RequestLocationPermission -> requestLocationPermission()
        }
    }

    /**
     * Any exception from the permission flow, including requireActivity throwing when the fragment
     * is detached, falls back to refreshing location with true. That is the same call the settings
     * launcher makes.
     */
    private fun requestLocationPermission() {
        try {
            permissionHelper.requestLocationPermission(requireActivity(), permissionLauncher, settingsLauncher)
        } catch (e: Exception) {
            viewModel.refreshLocation()
        }
    }

    /**
     * For example, if loading starts at 0 ms and a non-loading state arrives at 150 ms, the post
     * is removed and the indicator never appears. If loading lasts 300 ms, the indicator shows
     * from 200 ms until the non-loading state hides it.
     */
    private fun setProgressVisible(visible: Boolean) {
        if (visible) {
            // Only show the progress indicator if loading takes longer than 200 ms
            cancelProgressDelay()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                try {
                    binding.searchLayout.progress.visibility = View.VISIBLE
                } catch (e: Exception) {
                    // The view may already be destroyed
                }
            }, 200L)
            delayHandler = handler
        } else {
            cancelProgressDelay()
            binding.searchLayout.progress.visibility = View.GONE
        }
    }

    /**
     * Removes every pending post on the stored handler and then forgets it. If no handler is
     * stored, only the field is cleared.
     */
    private fun cancelProgressDelay() {
        delayHandler?.removeCallbacksAndMessages(null)
        val handler = null
        delayHandler = handler
    }

    /**
     * The header, close button and search bar are always shown or hidden together. In
     * GeneralError they follow hasHeading, and the list is replaced by a single retry row whose
     * click refreshes location. In Ready they are always visible, item animations follow
     * delayRecentHeaderRemoveAnimation, and isSearching drives the delayed progress indicator.
     */
    internal fun renderState(state: GolfChangePlaceState) {
        val views: List<View> = listOf(binding.headerText, binding.closeButton, binding.searchLayout.root)

        when (state) {
            is GolfChangePlaceState.GeneralError -> {
                val errorState = state
                binding.headerText.text = errorState.heading
                binding.searchLayout.input.hint = errorState.searchBoxPlaceholder

                views.forEach { view -> view.visibility = if (errorState.hasHeading()) View.VISIBLE else View.GONE }

                setProgressVisible(false)

                val retryItems = listOf(RetryItem { onRetryClicked() })
                placeAdapter.submitList(retryItems)
            }
            is GolfChangePlaceState.Ready -> {
                val contentState = state
                binding.headerText.text = contentState.heading
                binding.searchLayout.input.hint = contentState.searchBoxPlaceholder

                views.forEach { view -> view.visibility = View.VISIBLE }

                (binding.recyclerView.itemAnimator as? PlaceItemAnimator)?.setFadeEnabled(contentState.delayRecentHeaderRemoveAnimation)

                setProgressVisible(contentState.isSearching)

                // The commit callback runs after the new list has been applied, so the scroll to
                // position 0 acts on the new items rather than the old ones.
                placeAdapter.submitList(contentState.items.filterIsInstance<app.golf.ListItem>()) { scrollToTop() }
            }
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onRetryClicked() {
        viewModel.refreshLocation()
    }

    private fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * A parcelable launcher with no fields of its own. Its parcel holds one int, which
     * createFromParcel reads back and discards.
     */
    class GolfChangePlaceLaunchArgs : LaunchArgs {

        /**
         * Dismisses the fragment found under the tag only when it is this dialog type. Any failure
         * to dismiss is swallowed, so the new dialog is still shown.
         */
        private fun dismissExisting(fragmentManager: FragmentManager, tag: String?) {
            val existing = fragmentManager.findFragmentByTag(tag)
            if (existing != null && existing is GolfChangePlaceFragmentDialog) {
                try {
                    existing.dismiss()
                } catch (_: Exception) {
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        /**
         * A context that is not a FragmentActivity launches nothing. The tag is the class's simple
         * name, so any sheet already shown under that tag is dismissed before a new one is shown
         * under the same tag.
         */
        override fun launch(context: Context) {
            val fragmentActivity = context as? FragmentActivity
            if (fragmentActivity != null) {
                val fm = fragmentActivity.supportFragmentManager
                if (fm != null) {
                    val tag = GolfChangePlaceLaunchArgs::class.simpleName
                    dismissExisting(fm, tag)
                    GolfChangePlaceFragmentDialog().show(fragmentActivity.supportFragmentManager, tag)
                }
            }
        }

        class Creator : Parcelable.Creator<GolfChangePlaceLaunchArgs> {
            override fun createFromParcel(parcel: Parcel): GolfChangePlaceLaunchArgs {
                parcel.readInt()
                return GolfChangePlaceLaunchArgs()
            }

            override fun newArray(size: Int): Array<GolfChangePlaceLaunchArgs?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GolfChangePlaceLaunchArgs> = Creator()
        }
    }
}
