/*
 * Koin module registering annotated components scanned from the payment UI, payment use case and
 * payment repository packages.
 */
package se.braleria.weatherapp.ui.payment.di;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.payment", "se.braleria.weatherapp.domain.payment.usecase", "se.braleria.weatherapp.data.repository.payment"})
public final class PaymentModule {
}
