package se.braleria.weatherapp.ui.forecast;

import org.koin.core.annotation.Single;

import state.CoroutineScopeHolder;
import state.MutableSessionState;
import state.ObservableSessionState;
import state.StateExtensions;

import refresh.RefreshStore;

@Single(binds = {RefreshStore.class})
public final class ForecastRefreshStore implements RefreshStore {
    private final MutableSessionState _refreshing;
    private final ObservableSessionState refreshing;
    public ForecastRefreshStore() {
        MutableSessionState _refreshing = CoroutineScopeHolder.create(Boolean.FALSE);
        this._refreshing = _refreshing;
        this.refreshing = StateExtensions.asReadOnly(_refreshing);
    }

    @Override
    public ObservableSessionState getRefreshing() {
        return this.refreshing;
    }

    @Override
    public void set(boolean isRefreshing) {
        this._refreshing.setValue(isRefreshing);
    }
}
