package se.braleria.weatherapp.ui.golf.index

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.textfield.TextInputEditText
import dialog.MessageDialog
import keyboard.KeyboardHelper
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.golf.index.adapter.GolfIndexAdapter
import se.braleria.weatherapp.ui.sponsor.SponsorAdapter
import se.braleria.weatherapp.util.search.SearchQueryProvider
import state.ClickOnErrorType
import state.GolfIndexUiState
import app.golf.index2.GolfIndexViewModel

class GolfIndexFragment : Fragment(R.layout.fragment_golf_index) {

  private val golfIndexAdapter: GolfIndexAdapter by inject()

  private val sponsorAdapter: SponsorAdapter by inject()

  private val keyboardHelper: KeyboardHelper by inject()

  private val searchQueryProvider: SearchQueryProvider by inject()

  private val analyticsRepository: AnalyticsRepository2 by inject()

  private val golfIndexViewModel: GolfIndexViewModel by viewModel()

  private var searchInput: TextInputEditText? = null

  @OptIn(FlowPreview::class)
  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    val editText = view.findViewById<TextInputEditText>(R.id.search_input)
    searchInput = editText
    val sessionState = golfIndexViewModel.sessionState
    viewLifecycleOwner.lifecycleScope
      .launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
          launch {
            sessionState.collect {
              golfIndexAdapter.updateSessionState(it)
            }
          }
          launch {
            searchQueryProvider.fromEditText(editText)
              .debounce(300L)
              // An empty query resets the list; single characters and blank input are ignored
              .filter { it.isEmpty() || (it.length > 1 && !it.isBlank()) }
              .collect { golfIndexViewModel.search(it) }
          }
        }
      }
    viewLifecycleOwner.lifecycleScope
      .launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
          launch {
            golfIndexViewModel.uiState.collect {
              errorDialog(it)
            }
          }
          launch {
            golfIndexViewModel.refresh()
          }
          launch {
            golfIndexViewModel.navigationEventFlow.collect {
              when (it) {
                is ClickOnErrorType.Navigate -> {
                  openCourse(it.intent)
                }
                is ClickOnErrorType.ShowDialog -> {
                  MessageDialog(it.message).show(childFragmentManager)
                }
                ClickOnErrorType.ClearSearch -> {
                  clearSearch()
                }
                ClickOnErrorType.Idle -> Unit
              }
            }
          }
        }
      }
  }

  private fun errorDialog(state: GolfIndexUiState) {
    golfIndexAdapter.submitList(state.items)
  }

  private fun openCourse(intent: Intent) {
    startActivity(intent)
  }

  private fun clearSearch() {
    searchInput?.setText("")
  }
}
