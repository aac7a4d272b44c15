/*
 * Resolves a PermissionsChecker from the given component's Koin scope whenever it is called, so
 * the lookup happens at call time, not at construction.
 */
package se.braleria.weatherapp.ui.search

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.util.permissions.PermissionsChecker

class PermissionHelperProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PermissionsChecker {
    /**
     * The opt-in covers getKoinScope, which Koin marks as internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PermissionsChecker =
        componentCallbacks
            .getKoinScope()
            .get(PermissionsChecker::class, qualifier, parameters)
}
