/*
 * Shows the warnings for one place as a list, with a bottom navigation bar and a toolbar title
 * built from the place name. The launch arguments, the list adapter and the warnings tracker are
 * each created lazily on first use. The arguments come from the activity's intent, and the adapter
 * and tracker come from the Koin container, with the tracker built for the place-warnings screen.
 * onCreate wires the adapter into the RecyclerView, hands it the data and the go-to flag from the
 * arguments, and records the screen with the tracker.
 */
package se.braleria.weatherapp.ui.warnings.place;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.PlaceWarningsAdapter;

import app.ui.base.BottomNavItem;
import app.ui.base.BottomNavigationData;
import app.ui.base.ToolbarActivity;

import databinding.PlaceWarningsBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import se.braleria.weatherapp.R;

import tracking.ScreenTracker;

public final class PlaceWarningsActivity extends ToolbarActivity<PlaceWarningsBinding> {

    /**
     * Parsed from getIntent once, on first access; setupToolbar and onCreate both read it, so the
     * intent must carry the place data.
     */
    private final Lazy<PlaceWarningsLaunchArgs> launchArgs = LazyKt.lazy(
            new LaunchArgsProvider()
    );

    private final Lazy<PlaceWarningsAdapter> adapter = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new AdapterResolver(this, null, null)
    );

    private final Lazy<ScreenTracker> tracker = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new TrackerResolver(this, null, DefaultInstanceProvider.INSTANCE)
    );

    @NonNull
    @Override
    protected BottomNavigationData provideScreen() {
        return new BottomNavigationData(BottomNavItem.WARNINGS_PLACE,
                getBinding().palceWarningsBottomNavigation.bottomNavigation);
    }

    @Override
    protected void initViews() {
        final var toolbar = getBinding().toolbarLayout;
        setSupportActionBar(toolbar.toolbar);
        // The title is the todays_warnings string, a space, then the place name, for example the
        // string followed by " Stockholm".
        final var title = getResourcesProvider().getString(R.string.todays_warnings) + " " + getLaunchArgs().getPlaceWarningsData().getPlaceName();
        toolbar.toolbarTitle.setText(title);
    }

    @NonNull
    @Override
    protected PlaceWarningsBinding inflateBinding() {
        return PlaceWarningsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final var recyclerView = getBinding().recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(getAdapter());
        final var launchArgs = this.getLaunchArgs();
        // Passes both the warnings and the go-to flag; the flag is true when the intent lacks that
        // extra.
        getAdapter().setData(launchArgs.getPlaceWarningsData(), launchArgs.getShowGoToItem());
        getTracker().register(this);
    }

    private PlaceWarningsAdapter getAdapter() {
        return this.adapter.getValue();
    }

    private PlaceWarningsLaunchArgs getLaunchArgs() {
        return this.launchArgs.getValue();
    }

    private ScreenTracker getTracker() {
        return this.tracker.getValue();
    }

    private final class LaunchArgsProvider extends Lambda<PlaceWarningsLaunchArgs> implements Function0<PlaceWarningsLaunchArgs> {
        LaunchArgsProvider() {
            super(0);
        }

        @Override
        public final PlaceWarningsLaunchArgs invoke() {
            return PlaceWarningsLaunchArgs.Companion.fromIntent(getIntent());
        }
    }
}
