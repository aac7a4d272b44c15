/*
 * Storage contract for recorded ad impressions: suspending insert and clear-all, plus Flow queries
 * over all events, events for one placement and screen, and distinct screen-placement pairs.
 */
package se.braleria.weatherapp.data.repository.ads;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import se.braleria.weatherapp.ui.ads.impression.AdImpression;

public interface AdEventRepositoryContract {
    interface AdEventRepository {

        /**
         * Suspends until the impression is stored, then completes with Unit.
         */
        Object insertEvent(AdImpression adImpression, Continuation<? super Unit> continuation);

        Object clearAll(Continuation<? super Unit> continuation);

        Flow listAllEvents();

        Flow listEventsForPlacementAndScreen(String str, String str2);

        Flow listDistinctScreenPlacements();
    }
}
