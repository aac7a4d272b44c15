package app.koin

import app.koin.core.KoinApplication
import app.koin.core.ServiceContainer
import app.exceptions.StorageException

internal object KoinStarterImpl : KoinStarter {

    private var koinInstance: ServiceContainer? = null
    private var koinApplication: KoinApplication? = null

    /**
     * Start Koin in a given KoinApplication instance
     *
     * @throws StorageException if a Koin Application is already started
     */
    private fun startApplication(application: KoinApplication) {
        if (koinInstance != null) {
            throw StorageException("A Koin Application has already been started")
        }

        koinApplication = application
        koinInstance = application.koin
    }

    /**
     * Start a Koin Application as the global context
     * @param appDeclaration - Koin Application configuration
     * @return KoinApplication instance
     */
    override fun start(appDeclaration: KoinApplication.() -> Unit): KoinApplication = synchronized(this) {
        val application = KoinApplication.init()

        startApplication(application)

        appDeclaration(application)

        application.createEagerInstances()

        application
    }

    override fun get(): ServiceContainer {
        return koinInstance ?: throw IllegalStateException("KoinApplication has not been started")
    }
}
