/*
 * Reads a Koin option that counts as enabled only when stored as true; if it is absent, the result
 * is false.
 */
package app.koin.options

import org.koin.core.registry.OptionRegistry

fun OptionRegistry.isViewModelScopeFactoryEnabled(): Boolean =
    getOrNull<Boolean>(KoinOptionKey.VIEWMODEL_SCOPE_FACTORY) == true
