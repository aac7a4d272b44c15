/*
 * Contracts for loading content boxes: the repository takes a ContentBoxSlot and yields UI models,
 * while the remote data source takes plain strings and yields raw ContentBox lists, so a
 * repository implementation has to convert slots into strings and boxes into UI models.
 */
package se.braleria.weatherapp.data.repository.contentbox;

import contentbox.ContentBoxSlot;

import java.util.List;

import kotlin.coroutines.Continuation;

import se.braleria.weatherapp.data.network.contentbox.ContentBox;
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI;

public interface ContentBoxRepositoryContract {

    interface Repository {
        Object getContentBoxesUI(ContentBoxSlot contentBoxSlot,
                                 Continuation<? super List<? extends ContentBoxUI>> continuation);

        /**
         * Variant of getContentBoxesUI that also takes a list of strings alongside the slot.
         */
        Object getRulesControlledContentBoxesUI(ContentBoxSlot contentBoxSlot,
                                                List<String> list,
                                                Continuation<? super List<? extends ContentBoxUI>> continuation);
    }

    interface RemoteDataSource {
        Object contentBoxes(String str,
                            Continuation<? super List<ContentBox>> continuation);

        /**
         * Takes one more string than contentBoxes; both suspend and complete with raw ContentBox
         * lists.
         */
        Object contentBoxesRulesControlled(String str,
                                           String str2,
                                           Continuation<? super List<ContentBox>> continuation);
    }
}
