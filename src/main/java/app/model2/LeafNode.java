/*
 * Marker interface refining ExtendedNode, adding no members and inheriting SwimViewModel through
 * it.
 */
package app.model2;

public interface LeafNode extends ExtendedNode {

}
