/*
 * Marker interface that extends SwimViewModel directly, apart from the ExtendedNode branch.
 */
package app.model2;

public interface OptionalNode extends SwimViewModel {

}
