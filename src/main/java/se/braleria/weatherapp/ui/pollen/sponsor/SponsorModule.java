/*
 * Koin module registering annotated components scanned from the pollen sponsor, sponsor and
 * calendar sponsor UI packages, plus the sponsor use case and sponsor repository packages.
 */
package se.braleria.weatherapp.ui.pollen.sponsor;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.pollen.sponsor", "se.braleria.weatherapp.ui.sponsor", "se.braleria.weatherapp.ui.calendarsponsor", "se.braleria.weatherapp.domain.sponsor.usecase", "se.braleria.weatherapp.data.repository.sponsor"})
public final class SponsorModule {
}
