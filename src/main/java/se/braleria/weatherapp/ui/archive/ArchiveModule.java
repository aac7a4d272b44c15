/*
 * Koin module that scans the archive UI package and supplies a ContentBoxMapper.
 */
package se.braleria.weatherapp.ui.archive;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Factory;
import org.koin.core.annotation.Module;

import ui.contentbox.ContentBoxMapper;

@ComponentScan(
        {"se.braleria.weatherapp.ui.archive"}
)
@Module
public final class ArchiveModule {

    // Factory scope gives each injection a new mapper, each built with the same fixed base address
    // string.
    @Factory
    public final ContentBoxMapper provideTeaserUseCase() {
        return new ContentBoxMapper("https://www.forecast.example");
    }
}
