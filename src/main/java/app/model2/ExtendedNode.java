/*
 * Marker interface extending SwimViewModel that adds no members of its own.
 */
package app.model2;

public interface ExtendedNode extends SwimViewModel {

}
