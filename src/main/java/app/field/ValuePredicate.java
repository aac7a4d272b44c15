/*
 * Single-method test on any value; AcceptAllPredicate is one implementation of it.
 */
package app.field;

public interface ValuePredicate {

    boolean test(Object value);

}
