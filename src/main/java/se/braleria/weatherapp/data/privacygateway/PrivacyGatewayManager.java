package se.braleria.weatherapp.data.privacygateway;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class PrivacyGatewayManager implements PrivacyGatewayContract.Manager, LifecycleObserver {

    private final CompositeDisposable compositeDisposable;

    private final PrivacyGatewayContract.Repository privacyGatewayRepository;

    public PrivacyGatewayManager(PrivacyGatewayContract.Repository privacyGatewayRepository) {
        this.privacyGatewayRepository = privacyGatewayRepository;
        this.compositeDisposable = new CompositeDisposable();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void clear() {
        this.compositeDisposable.clear();
    }

    @Override
    public void observe(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void refreshPreferences() {
        CompositeDisposable compositeDisposable = this.compositeDisposable;
        Disposable disposable = this.privacyGatewayRepository.refreshEnvironmentIdAndPrivacyPermission().subscribe();
        io.reactivex.rxkotlin.DisposableKt.plusAssign(compositeDisposable, disposable);
    }
}
