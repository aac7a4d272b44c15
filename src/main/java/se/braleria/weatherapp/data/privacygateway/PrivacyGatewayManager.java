/*
 * Ties a repository refresh of the environment id and privacy permission to an Android lifecycle.
 * observe stores the owner and registers this object, ON_CREATE launches the repository flow in
 * the owner's lifecycle scope, and ON_STOP cancels the running job. observe must be called before
 * refreshPreferences, because the launch needs the stored owner.
 */
package se.braleria.weatherapp.data.privacygateway;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.OnLifecycleEvent;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

public final class PrivacyGatewayManager implements PrivacyGatewayContract.Manager, LifecycleObserver {

    /**
     * Job of the latest launched refresh; it is null until the first launch and is replaced on
     * each one.
     */
    private Job refresh;

    private LifecycleOwner lifecycleOwner;

    private final PrivacyGatewayContract.Repository privacyGatewayRepository;

    public PrivacyGatewayManager(PrivacyGatewayContract.Repository privacyGatewayRepository) {
        this.privacyGatewayRepository = privacyGatewayRepository;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void clear() {
        if (this.refresh != null) {
            this.refresh.cancel(null);
        }
    }

    @Override
    public void observe(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void refreshPreferences() {
        this.refresh = FlowKt.launchIn(this.privacyGatewayRepository.refreshEnvironmentIdAndPrivacyPermission(),
                LifecycleOwnerKt.getLifecycleScope(this.lifecycleOwner));
    }
}
