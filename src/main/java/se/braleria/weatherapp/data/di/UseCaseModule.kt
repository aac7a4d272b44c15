/*
 * Koin module marker for the use cases that app/di/UseCaseModuleDefinitions.kt builds through it.
 */
package se.braleria.weatherapp.data.di

import org.koin.core.annotation.Module
import privacy.GetPrivacyUiUrlUseCase
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract
import se.braleria.weatherapp.util.account.login.LoginManager
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider

/**
 * Builds the use cases from dependencies it is handed. This class keeps no state of its own.
 */
@Module
class UseCaseModule {
    /**
     * The use case takes its arguments in the order shown here. Its repository parameter has the
     * same type that RepositoryModule.providePrivacyGatewayRepository returns.
     */
    fun provideGetPrivacyUiUrlUseCase(
        privacyGatewayRepository: PrivacyGatewayContract.Repository,
        loginManager: LoginManager,
        dispatcherProvider: DispatcherProvider,
    ): GetPrivacyUiUrlUseCase = GetPrivacyUiUrlUseCase(privacyGatewayRepository, loginManager, dispatcherProvider)
}
