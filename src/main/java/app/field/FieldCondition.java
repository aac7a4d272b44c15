/*
 * Condition that matches values, where isNegative returns a TypedField.
 */
package app.field;

public interface FieldCondition {

    boolean matches(Object value);

    TypedField isNegative();

}
