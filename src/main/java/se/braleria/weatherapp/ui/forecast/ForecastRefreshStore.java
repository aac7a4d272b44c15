/*
 * Holds one app-wide refreshing flag as a Koin singleton bound to RefreshStore, so every injector
 * shares the same instance. The flag starts false, set writes into a private mutable state flow,
 * and getRefreshing exposes a read-only view of that flow to collectors.
 */
package se.braleria.weatherapp.ui.forecast;

import org.koin.core.annotation.Single;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import refresh.RefreshStore;

@Single(binds = {RefreshStore.class})
public final class ForecastRefreshStore implements RefreshStore {
    private final MutableStateFlow<Boolean> _refreshing;
    private final StateFlow<Boolean> refreshing;
    public ForecastRefreshStore() {
        MutableStateFlow<Boolean> _refreshing = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this._refreshing = _refreshing;
        // The read-only view wraps the same mutable flow, so collectors see every value written by
        // set but cannot write to it themselves.
        this.refreshing = FlowKt.asStateFlow(_refreshing);
    }

    @Override
    public StateFlow<Boolean> getRefreshing() {
        return this.refreshing;
    }

    @Override
    public void set(boolean isRefreshing) {
        // StateFlow skips equal values, so setting the flag to its current value does not
        // re-notify collectors.
        this._refreshing.setValue(isRefreshing);
    }
}
