/*
 * Builds an article identifier by prepending a fixed namespace prefix to the given id, without
 * validating it.
 */
package se.braleria.weatherapp.util.analytics.pulse.formatter

import analytics2.PulseTrackersV2
import org.koin.core.annotation.Factory

@Factory(binds = [PulseTrackersV2.PulseFormatter::class])
class PulseFormatter : PulseTrackersV2.PulseFormatter
{
    override fun formatArticleSdrnId(id: String): String = "sdrn:klartse:article:$id"
}
