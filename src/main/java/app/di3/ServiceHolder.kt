package app.di3

import app.core.ServiceContainer
import app.widget3.ModuleDefaults

class ServiceHolder(
    private val _koin: ServiceContainer
) {

    private val services: Map<Any?, Any?> = ModuleDefaults.createMap()
}
