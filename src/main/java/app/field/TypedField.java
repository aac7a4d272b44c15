/*
 * Named field that parses and formats values, with a helper that rejects any value that parses to
 * null.
 */
package app.field;

import app.types.Named;

public interface TypedField extends Named {

    Object parseValue(Object value);

    Object formatValue(Object value);

    public static abstract class RequiredValues {

        public static Object requireValue(TypedField field, Object value) {
            // Null is checked after parsing. A null input passes if parseValue turns it into a
            // value, and a non-null input whose parse yields null is rejected.
            Object correctValue = field.parseValue(value);
            if (correctValue == null) {
                throw new IllegalStateException("Field " + field.getName() + " is not set");
            }
            return correctValue;
        }

    }

}
