/*
 * Loads the read-more data from ArticlesUseCase once and exposes it to the UI as a flow.
 */
package articles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.plus
import se.braleria.weatherapp.ui.articles.ArticlesUseCase

class ArticlesViewModel(
    simpleExceptionHandler: CoroutineExceptionHandler,
    private val articlesUseCase: ArticlesUseCase
) : ViewModel() {

    /**
     * stateIn with Eagerly starts the use case as soon as the view model exists. The null start
     * value is filtered out, so collectors only see a loaded result. An exception goes to the
     * injected handler, and then nothing is emitted.
     */
    val articles =
        flow {
            emit(articlesUseCase.getReadMoreData())
        }
            .stateIn(viewModelScope + simpleExceptionHandler, SharingStarted.Eagerly, null)
            .filterNotNull()

}
