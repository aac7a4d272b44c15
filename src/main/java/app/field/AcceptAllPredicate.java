/*
 * Stateless singleton ValuePredicate whose test returns true for every value, including null.
 */
package app.field;

public final class AcceptAllPredicate implements ValuePredicate {

    public static final AcceptAllPredicate INSTANCE = new AcceptAllPredicate();

    private AcceptAllPredicate() {

    }

    @Override
    public boolean test(Object value) {
        return true;
    }

}
