/*
 * Koin singleton bound as ForcedCreativeIdProvider; getForcedCreativeId always returns null, so no
 * creative id is ever forced.
 */
package se.braleria.weatherapp.data.repository.ads;

import ads.ForcedCreativeIdProvider;

import org.koin.core.annotation.Single;

@Single(binds = {ForcedCreativeIdProvider.class})
public final class AdForceCreativeIdRepository implements ForcedCreativeIdProvider {
    @Override
    public Integer getForcedCreativeId() {
        return null;
    }

    public void setForcedCreativeId(Integer forcedCreativeId) {
    }
}
