/*
 * Koin module registering annotated components scanned from the push onboarding UI package.
 */
package se.braleria.weatherapp.ui.push.onboarding;

import org.koin.core.annotation.ComponentScan;
import org.koin.core.annotation.Module;

@Module
@ComponentScan({"se.braleria.weatherapp.ui.push.onboarding"})
public final class PushOnboardingModule {
}
