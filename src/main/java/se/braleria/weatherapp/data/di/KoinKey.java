/*
 * Holds fixed string keys naming the database and each data access object, so the code that
 * registers dependencies and the code that looks them up can share one spelling.
 */
package se.braleria.weatherapp.data.di;

/**
 * Names/keys for use on dependencies for native Koin dependency injection system.
 */
final public class KoinKey {

    /**
     * Keys are compared as plain strings, so renaming one changes the key for every user of it.
     */
    public static final String DATABASE_NAME = "Klart database";
    public static final String DAO_PLACE = "dao place";
    public static final String DAO_RECENT = "dao recent";
    public static final String DAO_VISITED = "dao visited";
    public static final String DAO_NOTIFICATION = "dao notification";
    public static final String DAO_WARNING = "dao warning";
    public static final String DAO_WIDGET = "dao widget";
    public static final String DAO_FAVOURITE = "dao favourite";
    public static final String DAO_GOLF = "dao golf";
    public static final String DAO_PAYMENT = "dao payment";
    public static final String DAO_SETTINGS = "dao settings";
    public static final String DAO_REVIEW = "dao review";

    /**
     * The one shared instance; the private constructor keeps any other from being created outside
     * this class.
     */
    public static final KoinKey INSTANCE = new KoinKey();

    private KoinKey() {}

}
