/*
 * Marker subtype of FieldNode; FieldFlattener casts group elements to this type.
 */
package app.field;

public interface FieldElement extends FieldNode {

}
