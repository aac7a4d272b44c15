/*
 * Key-value settings storage. LocalSettingsEntity rows are inserted, fetched and deleted by a
 * string key through suspending calls, separately from DaoRoom.
 */
package se.braleria.weatherapp.data.cache.settings;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import se.braleria.weatherapp.data.repository.settings.model.LocalSettingsEntity;

public interface SettingsDao {
    Object deleteByKey(String key, Continuation<? super Unit> continuation);

    Object getByKey(String key, Continuation<? super LocalSettingsEntity> continuation);

    Object insert(LocalSettingsEntity item, Continuation<? super Unit> continuation);
}
