/*
 * Resolves a SkiIndexAdapter on demand from the Koin scope of the given component callbacks, with
 * an optional qualifier and injection parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.ski.index

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import se.braleria.weatherapp.ui.ski.index.adapter.SkiIndexAdapter

class SkiIndexAdapterFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> SkiIndexAdapter {

    /**
     * The lookup runs on every call, so the caller decides how often it happens.
     */
    override operator fun invoke(): SkiIndexAdapter = callbacks.getKoinScope().get(SkiIndexAdapter::class, qualifier, parameters)
}
