/*
 * Interface joining d_2 and f_2, adding a suspending emit, plus d, e and h.
 */
package sd;

import kotlin.coroutines.Continuation;

public interface y_2 extends d0_2, f_2 {
    void d();

    boolean e(Object value);

    @Override
    Object emit(Object value, Continuation continuation);

    n0_2 h();
}
