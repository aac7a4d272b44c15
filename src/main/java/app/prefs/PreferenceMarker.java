/*
 * Empty marker interface; it gives implementers no methods.
 */
package app.prefs;

public interface PreferenceMarker {

}
