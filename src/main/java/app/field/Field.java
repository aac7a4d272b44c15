/*
 * Contract for a named field with a default value, a condition and a required typed form.
 */
package app.field;

public interface Field {

    Object getDefaultValue();

    TypedField asRequired();

    FieldCondition getCondition();

    String getName();

}
