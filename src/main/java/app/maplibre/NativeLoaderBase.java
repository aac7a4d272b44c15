/*
 * Empty abstract class declaring no members, so subclasses inherit nothing from it.
 */
package app.maplibre;

public abstract class NativeLoaderBase {

}
