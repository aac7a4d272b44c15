/*
 * Creates a scope for a ViewModel owner and registers a closeable on that ViewModel, so the
 * scope's cleanup is tied to the ViewModel's lifetime.
 */
package koin.viewmodel

import androidx.lifecycle.ViewModel
import hf.b_2
import hf.c_2
import org.koin.viewmodel.factory.ViewModelScopeAutoCloseable
import uf.a_2

fun createViewModelScope(owner: b_2): a_2 {
    // An owner that is not a ViewModel cannot register a closeable, so it is rejected with
    // IllegalStateException.
    if (owner !is ViewModel) {
        throw IllegalStateException(owner.toString() + " should implement ViewModel() class")
    } else {
        val koin = owner.getKoin()
        if (qf.b_2.a(koin.f())) {
            koin.e().g(owner::class.toString() + " is using viewModelScope() while you are using viewModelScopeFactory() option. Remove viewModelScope() usage to use ViewModel constructor injection with automatic scope creation.")
        }

        // Mask 1 leaves the scope id at its default value
        val scope: a_2 = c_2.b(owner, null, owner, ViewModelQualifierHolder.viewModelQualifier, 1, null)
        // ViewModel.addCloseable closes this object when the ViewModel is cleared, and cleanup of
        // the scope depends on this registration.
        owner.addCloseable(ViewModelScopeAutoCloseable(scope.d(), scope.e()))
        return scope
    }
}
