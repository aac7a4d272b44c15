/*
 * Koin singleton that supplies consent state by reading the Sourcepoint user consents and mapping
 * them to a ConsentsEntity.
 */
package se.braleria.weatherapp.data.repository.consent.datasource;

import com.sourcepoint.cmplibrary.util.SpUtils;

import kotlin.coroutines.Continuation;

import org.koin.core.annotation.Single;

import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract;
import se.braleria.weatherapp.data.repository.consent.MapperKt;
import se.braleria.weatherapp.data.repository.consent.model.ConsentsEntity;

@Single(binds = {ConsentRepositoryContract.ConsentDataSource.class})
public final class TcfDataSource implements ConsentRepositoryContract.ConsentDataSource {

    // Never suspends: it reads and maps synchronously and returns the entity directly, leaving the
    // continuation unused.
    @Override
    public Object getConsents(Continuation<? super ConsentsEntity> continuation) {
        return MapperKt.toConsentsEntity(SpUtils.userConsents());
    }
}
