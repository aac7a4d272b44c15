package app.di2

import di.instance.InstanceFactory
import di.registry.ModuleRegistry

data class KoinDefinition(
    val module: ModuleRegistry,
    val factory: InstanceFactory
)
