/*
 * Abstract Room database that serves as the root of the app's local cache. Each abstract accessor
 * returns the DAO for one feature's stored data, and a concrete subclass supplies the
 * implementations. Callers get the database, take a DAO from it, and then run that DAO's
 * suspending queries.
 */
package se.braleria.weatherapp.data.cache;

import androidx.room.RoomDatabase;

import se.braleria.weatherapp.data.cache.favourites.FavouriteDao;
import se.braleria.weatherapp.data.cache.golf.GolfDao;
import se.braleria.weatherapp.data.cache.notification.NotificationDao;
import se.braleria.weatherapp.data.cache.payment.PaymentDao;
import se.braleria.weatherapp.data.cache.places.PlaceUIDao;
import se.braleria.weatherapp.data.cache.recents.RecentDao;
import se.braleria.weatherapp.data.cache.reviews.ReviewDao;
import se.braleria.weatherapp.data.cache.settings.SettingsDao;
import se.braleria.weatherapp.data.cache.swim.SwimDao;
import se.braleria.weatherapp.data.cache.visited.VisitedDao;
import se.braleria.weatherapp.data.cache.warning.WarningDao;
import se.braleria.weatherapp.data.cache.widget.WidgetDao;

public abstract class KlartDatabase extends RoomDatabase {
    public abstract FavouriteDao favouriteDao();

    public abstract GolfDao golfDao();

    public abstract NotificationDao notificationsDao();

    public abstract PaymentDao paymentDao();

    public abstract PlaceUIDao placeUIDao();

    public abstract RecentDao recentDao();

    public abstract ReviewDao reviewDao();

    /**
     * Unlike most DAOs returned here, SettingsDao does not extend DaoRoom and looks up rows by a
     * string key instead of an item id.
     */
    public abstract SettingsDao settingsDao();

    public abstract SwimDao swimDao();

    public abstract VisitedDao visitedDao();

    public abstract WarningDao warningsDao();

    public abstract WidgetDao widgetDao();
}
