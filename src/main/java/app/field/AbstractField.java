/*
 * Base Field whose toString is built from the field's name and default value.
 */
package app.field;

public abstract class AbstractField implements Field {

    @Override
    public String toString() {
        return "The field " + this.getName() + " (default value is " + this.getDefaultValue() + ")";
    }

}
