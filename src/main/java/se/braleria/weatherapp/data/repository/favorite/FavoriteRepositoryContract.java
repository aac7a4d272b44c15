/*
 * Favorite places contract in two layers: a local data source exposing FavoritePlaceEntity records
 * and a repository exposing FavoritePlace domain models, both with the same three operations: a
 * stream, a lookup by string key and a full list.
 */
package se.braleria.weatherapp.data.repository.favorite;

import app.favoriteplace.FavoritePlace;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import se.braleria.weatherapp.data.repository.favorite.model.FavoritePlaceEntity;

public final class FavoriteRepositoryContract {

    public interface Repository {
        Flow<List<FavoritePlace>> getFavoritePlacesStream();

        /**
         * Suspends and completes with the FavoritePlace for the given string key.
         */
        Object getFavoritePlace(String str, Continuation<? super FavoritePlace> continuation);

        Object listFavoritePlaces(Continuation<? super List<FavoritePlace>> continuation);
    }

    public interface LocalDataSource {
        Flow<List<FavoritePlaceEntity>> getFavoritePlacesStream();

        Object getFavoritePlace(String str, Continuation<? super FavoritePlaceEntity> continuation);

        Object listFavoritePlaces(Continuation<? super List<FavoritePlaceEntity>> continuation);
    }
}
