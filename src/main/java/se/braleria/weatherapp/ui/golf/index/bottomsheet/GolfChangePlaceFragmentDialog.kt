package se.braleria.weatherapp.ui.golf.index.bottomsheet

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import changeplace.ChangePlaceViewModel
import com.google.android.material.textfield.TextInputEditText
import keyboard.KeyboardHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import sd.n0_2
import se.braleria.weatherapp.ui.golf.index.bottomsheet.adapter.GolfChangePlaceAdapter
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.search.SearchQueryProvider

fun CoroutineScope.EditTextObserverCoroutine(sessionState: n0_2<*>,
                                            dialog: GolfChangePlaceFragmentDialog, editText: TextInputEditText) {
    launch {
        SearchStateCollectorBlock(sessionState, dialog)
    }


    launch {
        searchQueryProviderOf(dialog)
            .fromEditText(editText)
            // pass an empty query, or a query longer than one character that is not blank
            .debounce(300).filter{
                it.isEmpty() || (it.length > 1 && !it.isBlank())
            }
            .collect(QueryCollector(dialog))
    }
}

fun CoroutineScope.ObserveViewModelCoroutine(dialog: GolfChangePlaceFragmentDialog) {
    launch {
        viewModelOf(dialog).hideSheet()
    }

    launch {
        viewModelOf(dialog).state.collect {
            dispatchState(dialog, it)
        }
    }

    launch {
        viewModelOf(dialog).effects.collect {
            dispatchEffect(dialog, it)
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

class SearchQueryProviderFactory(private val callbacks: ComponentCallbacks,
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
) : () -> ChangePlaceViewModel {
    override fun invoke(): ChangePlaceViewModel {
        val store = storeOwnerProvider.invoke().viewModelStore
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope: Scope = fragment.getKoinScope()
        return resolveViewModel(
            ChangePlaceViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
