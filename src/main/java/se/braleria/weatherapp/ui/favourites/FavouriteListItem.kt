/*
 * Models each row of the favourites list as one sealed hierarchy, so code that handles rows can
 * switch over every row kind exhaustively. Place rows pair a ResourceState with the
 * FavouritePlaceData they were built from. That state is either Ready with place data or Error
 * with a FavouritesError. These rows expose the data's FavouriteTuple through
 * FavouriteTupleHolder. Content-box and ad rows instead hold var fields that can change after the
 * row is created.
 */
package se.braleria.weatherapp.ui.favourites

import ad.contentdisplay.ContentDisplayAdData
import favourites.model.FavouritePlaceData
import favourites.model.FavouriteTupleHolder
import recycler.AdLoadType
import recycler.ImpressionState as TrackAction
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI

sealed class FavouriteListItem {

    /**
     * trackAction is a var and also part of data-class equality, so changing it after the item is
     * in a list changes how the item compares with a freshly built copy.
     */
    data class ContentBox(
        val contentBoxUI: ContentBoxUI,
        var trackAction: TrackAction = TrackAction.Idle
    ) : FavouriteListItem() {
        fun isIdle(): Boolean {
            return trackAction == TrackAction.Idle
        }
    }

    /**
     * bindAction starts as AdLoadType.Load when FavouritesUseCase creates the row, and being a var
     * it can be reassigned on the same instance.
     */
    data class ContentDisplayAd(
        val contentDisplayAdData: ContentDisplayAdData,
        var bindAction: AdLoadType
    ) : FavouriteListItem()

    data class Current(
        val state: ResourceState<*>
    ) : FavouriteListItem()

    /**
     * One shared instance; FavouritesUseCase adds this same object after every row it places in
     * the list.
     */
    data object Divider : FavouriteListItem()

    data class Regular(
        val state: ResourceState<*>,
        val data: FavouritePlaceData
    ) : FavouriteListItem(),
        FavouriteTupleHolder {
        override fun getFavouriteTuple(): FavouriteTuple {
            return data.favouriteTuple
        }
    }

    data class SkiClosed(
        val state: ResourceState<*>,
        val data: FavouritePlaceData
    ) : FavouriteListItem(),
        FavouriteTupleHolder {
        override fun getFavouriteTuple(): FavouriteTuple {
            return data.favouriteTuple
        }
    }

    data class SkiOpened(
        val state: ResourceState<*>,
        val data: FavouritePlaceData
    ) : FavouriteListItem(),
        FavouriteTupleHolder {
        override fun getFavouriteTuple(): FavouriteTuple {
            return data.favouriteTuple
        }
    }

    data class Swim(
        val state: ResourceState<*>,
        val data: FavouritePlaceData
    ) : FavouriteListItem(),
        FavouriteTupleHolder {
        override fun getFavouriteTuple(): FavouriteTuple {
            return data.favouriteTuple
        }
    }

}
