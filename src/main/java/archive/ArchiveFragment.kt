/*
 * Shows an archive screen: a horizontal category strip above a vertical teaser list, both fed from
 * a view model shared with the activity. onViewCreated shows the progress bar, wires up both
 * recyclers, then starts collecting the state flow. Each emitted ArchiveUI hides the progress bar,
 * pushes categories and teasers into their adapters, may scroll the strip, and replays the fade-in
 * animation. The collector reads the lateinit layout managers, so setup must run before collection
 * starts.
 */
package archive

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.R
import app.ui.binding.LayoutContentArchiveBinding
import se.braleria.weatherapp.ui.archive.ArchiveViewModel
import se.braleria.weatherapp.ui.archive.category.CategoryAdapter
import se.braleria.weatherapp.ui.archive.teaser.TeaserAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import base.BaseBindingFragment as BaseFragment
import androidx.recyclerview.widget.DividerItemDecoration
import se.braleria.weatherapp.util.resources.ResourcesProvider

class ArchiveFragment : BaseFragment<LayoutContentArchiveBinding>() {

    private lateinit var categoriesLayoutManager: LinearLayoutManager
    private lateinit var teasersLayoutManager: LinearLayoutManager
    private val categoryAdapter: CategoryAdapter by inject()
    /**
     * This is resolved lazily on first use in setupRecyclerViews. The view model's archive mode is
     * read once at that point and stays fixed for this adapter instance.
     */
    private val teaserAdapter: TeaserAdapter by inject { parametersOf(archiveViewModel.archiveMode) }
    private val archiveViewModel: ArchiveViewModel by activityViewModel()
    private val resourcesProvider: ResourcesProvider by inject()
    private var teaserScrollObserver: RecyclerView.AdapterDataObserver? = null

    private fun setupRecyclerViews() {

        categoriesLayoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.contentArchiveCategoriesRecycler.layoutManager = categoriesLayoutManager
        // This must be set before the adapter is attached on the next line, because RecyclerView
        // rejects this call once the adapter has observers.
        if (!categoryAdapter.hasStableIds()) categoryAdapter.setHasStableIds(true)
        binding.contentArchiveCategoriesRecycler.adapter = categoryAdapter

        teasersLayoutManager = LinearLayoutManager(requireContext())
        binding.contentArchiveTeasersRecycler.layoutManager = teasersLayoutManager
        binding.contentArchiveTeasersRecycler.adapter = teaserAdapter
        resourcesProvider.getDrawable(requireContext(), R.drawable.divider_hor_solid_16)?.let {
            binding.contentArchiveTeasersRecycler.addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply { setDrawable(it) }
            )
        }
        binding.contentArchiveTeasersRecycler.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.anim_fade_in_teaser)
        // With no item animator, teaser changes appear without per-item animations, so the layout
        // animation set above is the only list animation.
        binding.contentArchiveTeasersRecycler.itemAnimator = null
        // Jump back to the top whenever the teaser list is replaced
        teaserScrollObserver?.let { teaserAdapter.unregisterAdapterDataObserver(it) }
        teaserScrollObserver = object : RecyclerView.AdapterDataObserver() {
            // This is called only for whole-list change notifications, not for range inserts,
            // removals or moves.
            override fun onChanged() {
                teasersLayoutManager.scrollToPosition(0)
            }
        }.also { teaserAdapter.registerAdapterDataObserver(it) }
    }

    private fun observeArchiveState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Using CREATED keeps collection running for the whole life of the view, even while it
            // is stopped, and cancels it when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    archiveViewModel.state.collect(ArchiveStateEmitter())
                }
            }
        }
    }

    private fun setLoadingVisible(loadingVisible: Boolean) {
        binding.contentArchiveTeasersProgressBar.visibility =
            if (loadingVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar stays visible until the first state is emitted.
        setLoadingVisible(true)
        setupRecyclerViews()
        observeArchiveState()
    }

    override val bindingInflater: (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> LayoutContentArchiveBinding = LayoutContentArchiveBinding::inflate

    private inner class ArchiveStateEmitter : FlowCollector<ArchiveUI?> {
        override suspend fun emit(state: ArchiveUI?) {
            state?.let(::collectState)
        }

        private fun collectState(state: ArchiveUI) {

            setLoadingVisible(false)

            categoryAdapter.submitList(state.categories)

            teaserAdapter.update(state.teasers)

            // A null position leaves the category strip wherever the user last scrolled it.
            if (state.categoryScrollPosition != null) {
                categoriesLayoutManager.scrollToPosition(state.categoryScrollPosition)
            }

            // This replays the fade-in on every emission, not just the first.
            binding.contentArchiveTeasersRecycler.scheduleLayoutAnimation()
        }
    }
}
