/*
 * Drives the ski index screen from lifecycle events it receives once attach registers it with the
 * view's lifecycle. On create it loads the sponsor banner and the index for the view's location.
 * On start it binds search queries, on resume it tracks the screen, and on stop it releases
 * everything. Every index result, whether from a load, a reload or a search, goes through
 * renderIndexData. All Rx subscriptions share one CompositeDisposable, and the coroutine work runs
 * in the injected scope.
 */
package se.braleria.weatherapp.ui.ski.index

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.data.cache.recents.RecentUseCase
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.config.SponsorUI
import se.braleria.weatherapp.data.network.index.IndexData
import se.braleria.weatherapp.data.network.index.IndexUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.search.SearchInputFormatter
import se.braleria.weatherapp.util.exhaustive
import se.braleria.weatherapp.util.scheduler.SchedulerProvider
import se.braleria.weatherapp.util.tracking.screen.ScreenTracker
import app.tracking.screens.ScreenEvent
import se.braleria.weatherapp.util.error.ErrorReporter
import java.io.IOException
import java.util.concurrent.TimeUnit

class SkiIndexPresenter(
  private val view: SkiIndexView,
  private val screenTracker: ScreenTracker,
  private val skiIndexRepository: SkiIndexRepository,
  private val schedulerProvider: SchedulerProvider,
  private val errorReporter: ErrorReporter,
  private val inputFormatter: SearchInputFormatter,
  private val indexUseCase: IndexUseCase,
  private val sponsorUseCase: SponsorUseCase,
  private val recentUseCase: RecentUseCase,
  private val scope: CoroutineScope
) : SkiIndexContract, LifecycleObserver {

  /**
   * Emptied with clear() on stop rather than disposed, so later subscriptions can still be added
   * to it.
   */
  private val disposables = CompositeDisposable()

  /**
   * Launched in scope, so a pending view record is cancelled when the presenter releases on stop.
   */
  private val onSkiSponsorView: (SponsorUI) -> Unit = {
    scope.launch { sponsorUseCase.recordView(it) }
  }

  private val onSkiSponsorClick: (SponsorUI) -> Unit = {
    sponsorUseCase.select(it)
    scope.launch {
      // The sponsor is selected at once, but the page opens only after the link resolves inside
      // the coroutine.
      view.openSponsor(sponsorUseCase.resolveLink(it.link))
    }
  }

  /**
   * The view must be a LifecycleOwner or this cast throws. The view passed here is used only for
   * registration; rendering goes to the constructor's view.
   */
  override fun attach(view: SkiIndexView) {
    (view as LifecycleOwner).lifecycle.addObserver(this)
  }

  override fun reload() {
    view.clearResults()
    view.hideError()

    // Zipping with a 300 ms delayed Unit means results appear no sooner than 300 ms after reload,
    // even when the repository answers at once. An error from either Single goes to showError.
    disposables.add(Single.zip(
      skiIndexRepository.index(view.location()),
      Single.just(Unit).delay(300, TimeUnit.MILLISECONDS), IndexDataZipper())
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.ui())
      .subscribe({ indexData ->
        renderIndexData(indexData)
      }) {
        showError(it)
      })
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  private fun onStart() {
    bindSearchQuery(view.queryChanges())
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private fun onStop() {
    release()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  private fun onCreate() {
    loadSponsor()
    loadIndex()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  private fun onResume() {
    screenTracker.track(ScreenEvent.skiIndex)
  }

  private fun loadSponsor() {
    // An absent sponsor shows nothing, and an error is only reported without changing the view.
    disposables += skiIndexRepository.sponsor()
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.ui())
      .subscribe({ nullableSponsor ->
        nullableSponsor.ifPresent?.let {
          SponsorItem(it, onSkiSponsorView, onSkiSponsorClick)
            .apply(view::showSponsorBanner)
        }
      }) { errorReporter.report(it) }
  }

  private fun renderIndexData(data: IndexData) {
    (data.error?.let {
      when (it) {
        is IOException -> view.showNoConnection()
        is NetworkContract.Repository.SearchNotFoundException -> view.showSearchNotFound()
        else -> showError(data.error)
      }
    } ?: run {
      view.showSearchHint(data.searchHint)
      // The searched header appears only when the data carries a non-empty search term.
      if (data.searched.isNotEmpty()) {
        view.showSearchedHeader()
      }
      // The callback adds a place to recents. Its subscription joins disposables, and its errors
      // are only reported.
      val recyclerItems = indexUseCase.mapToRecyclerItems(data) {
        disposables.add(recentUseCase.addPlaceToRecent(it)
          .subscribeBy(onError = { errorReporter.report(it) }))
      }
      view.showItems(recyclerItems)
      view.showContent()
    }).exhaustive
  }

  private fun bindSearchQuery(queries: Observable<String>) {
    disposables.add(
      inputFormatter.format(queries) { view.showLoading() }
        .switchMapSingle { query ->
          if (query.isEmpty()) {
            skiIndexRepository.index(view.location())
          } else {
            skiIndexRepository.search(query)
          }
        }
        .observeOn(schedulerProvider.ui())
        .subscribe({ indexData ->
          renderIndexData(indexData)
        }) { showError(it) }
    )
  }

  private fun showError(t: Throwable) {
    errorReporter.report(t)
    view.showGenericError()
  }

  private fun release() {
    disposables.clear()
    skiIndexRepository.clear()
    // cancelChildren leaves the scope itself active, so sponsor callbacks can still launch after a
    // restart.
    scope.coroutineContext.cancelChildren()
  }

  private fun loadIndex() {
    // Unlike reload, this load adds no minimum delay before rendering.
    view.showLoading()

    disposables.add(skiIndexRepository.index(view.location())
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.ui())
      .subscribe({ indexData ->
        renderIndexData(indexData)
      }) { showError(it) })
  }
}
