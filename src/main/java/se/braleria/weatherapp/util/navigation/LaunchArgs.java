/*
 * Parcelable launch arguments; each implementation starts its own screen from the given Context.
 */
package se.braleria.weatherapp.util.navigation;

import android.content.Context;
import android.os.Parcelable;

/**
 * Arguments used to launch a screen.
 */
public interface LaunchArgs extends Parcelable {
    void launch(Context context);
}
