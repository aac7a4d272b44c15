/*
 * Sends a launch event through the tracker as a JSON object whose type field is the Launch view
 * kind and whose object field describes the application.
 */
package se.braleria.weatherapp.util.analytics.pulse.launch

import com.google.gson.JsonObject
import com.oblera.pulse.tracker.JsonObjectFactories
import com.oblera.pulse.tracker.PulseTracker
import analytics2.PulseTrackersV2
import app.element.model.ElementKindView
import app.element.model.EventField
import org.koin.core.annotation.Factory

@Factory(binds = [PulseTrackersV2.PulseLaunchTracker::class])
class PulseLaunchTracker(
    private val pulseTracker: PulseTracker
) : PulseTrackersV2.PulseLaunchTracker
{
    override fun trackLaunch()
    {
        val json = JsonObject()
        json.addProperty(EventField.Type.value, ElementKindView.Launch.value)

        val environment = pulseTracker.pulseEnvironment
        // The application object is built from the environment at each call, so it reflects the
        // environment's state at the moment of tracking.
        val obj: JsonObject = JsonObjectFactories.createApplication(environment)
        json.add(EventField.Object.value, obj)

        pulseTracker.track(json)
    }
}
