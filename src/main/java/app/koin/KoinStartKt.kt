package app.koin

import app.koin.core.KoinApplication
import app.widget3.ModuleDefaults

/**
 * Start a Koin Application in the default context
 * @return KoinApplication instance
 */
fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication = ModuleDefaults.get().start(appDeclaration)
