/*
 * Sponsor lookup in two layers: the remote source returns SponsorDto lists and the repository
 * returns SponsorEntity lists for general and local sponsors, while calendar sponsors come back as
 * CalendarSponsor at both layers. Every call takes a ColorScheme, and the calendar and local calls
 * also take a string.
 */
package se.braleria.weatherapp.data.repository.sponsor;

import java.util.List;

import kotlin.coroutines.Continuation;

import se.braleria.weatherapp.data.network.NetworkContract;
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor;
import se.braleria.weatherapp.data.network.sponsor.SponsorDto;
import se.braleria.weatherapp.data.repository.sponsor.model.SponsorEntity;

public interface SponsorContract {
    interface RemoteDataSource {
        Object listSponsors(NetworkContract.Repository.ColorScheme colorScheme, Continuation<? super List<SponsorDto>> continuation);

        /**
         * Uses CalendarSponsor here and in the repository, unlike the other two calls, which
         * change type between layers.
         */
        Object listCalendarSponsors(String str, NetworkContract.Repository.ColorScheme colorScheme, Continuation<? super List<CalendarSponsor>> continuation);

        Object listLocalSponsors(String str, NetworkContract.Repository.ColorScheme colorScheme, Continuation<? super List<SponsorDto>> continuation);
    }

    interface Repository {
        /**
         * Suspends and completes with entities rather than the DTOs that the remote listSponsors
         * yields.
         */
        Object listSponsors(NetworkContract.Repository.ColorScheme colorScheme, Continuation<? super List<SponsorEntity>> continuation);

        Object listCalendarSponsors(String str, NetworkContract.Repository.ColorScheme colorScheme, Continuation<? super List<CalendarSponsor>> continuation);

        Object listLocalSponsors(String str, NetworkContract.Repository.ColorScheme colorScheme, Continuation<? super List<SponsorEntity>> continuation);
    }
}
