/*
 * Launch arguments for the onboarding screen: they hold only a Bundle of activity start options,
 * build an intent for OnboardingActivity and start it with those options. The same Bundle is
 * written to and read back from a Parcel, so the arguments can be passed between components and
 * rebuilt unchanged.
 */
package se.braleria.weatherapp.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;

import se.braleria.weatherapp.util.navigation.LaunchArgs;

/**
 * LaunchArgs implementation for the [OnboardingActivity].
 */
public final class OnboardingLaunchArgs implements LaunchArgs {

    private final Bundle animationOptions;

    public OnboardingLaunchArgs(final Bundle options) {
        animationOptions = options;
    }

    @Override
    public void launch(final Context context) {
        // The empty Pair array means no extras are put on the intent, so OnboardingActivity
        // receives nothing beyond the flags set below.
        Intent intent = AnkoInternals.createIntent(context, OnboardingActivity.class, new Pair[0]);
        // With SINGLE_TOP, if an OnboardingActivity is already at the top of the task it receives
        // this intent through onNewIntent instead of a second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent, animationOptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The Bundle is the only thing in the parcel; createFromParcel reads exactly one Bundle
        // back, so both sides must change together.
        out.writeBundle(animationOptions);
    }

    public static final Parcelable.Creator<OnboardingLaunchArgs> CREATOR = new
            Parcelable.Creator<OnboardingLaunchArgs>() {
                @Override
                public OnboardingLaunchArgs createFromParcel(Parcel parcel) {
                    Bundle animationOptions = parcel.readBundle();
                    return new OnboardingLaunchArgs(animationOptions);
                }

                @Override
                public OnboardingLaunchArgs[] newArray(int i) {
                    return new OnboardingLaunchArgs[i];
                }
            };
}
