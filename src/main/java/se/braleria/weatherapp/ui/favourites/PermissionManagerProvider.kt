/*
 * Looks up a PermissionsChecker in the owner's Koin scope, passing the stored qualifier and
 * parameters on each call.
 */
package se.braleria.weatherapp.ui.favourites

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.util.permissions.PermissionsChecker

class PermissionManagerProvider(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PermissionsChecker {
    /**
     * The lookup happens only when invoked. A missing definition throws then, not at construction.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PermissionsChecker =
        owner.getKoinScope().get(PermissionsChecker::class, qualifier, parameters)
}
