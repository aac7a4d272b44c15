/*
 * Picks the Koin scope for an Android component. The component's own scope wins, then its Koin
 * root scope, then the global root scope.
 */
package koin.scope

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

object ScopeResolver {

    @JvmStatic
    fun ComponentCallbacks.resolveScope(): Scope =
        when (this) {
            is AndroidScopeComponent -> this.scope
            is KoinComponent -> this.getKoin().scopeRegistry.rootScope
            else -> GlobalContext.get().scopeRegistry.rootScope
        }
}
