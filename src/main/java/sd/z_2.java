/*
 * Extends n0_2 and y_2 with a readable and writable value, plus a two-argument boolean c.
 */
package sd;

public interface z_2 extends n0_2, y_2 {
    boolean c(Object expected, Object newValue);

    @Override
    Object getValue();

    void setValue(Object value);
}
