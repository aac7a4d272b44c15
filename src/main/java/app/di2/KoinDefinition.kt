/*
 * Pairs a Koin module with an instance factory as one value.
 */
package app.di2

import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

data class KoinDefinition(
    val module: Module,
    val factory: InstanceFactory<*>
)
