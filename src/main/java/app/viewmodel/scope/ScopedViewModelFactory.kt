/*
 * Creates view models through a dependency scope, either straight from the given scope or from a
 * new per-model child scope that is closed with the model.
 */
package app.viewmodel.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.z0_2
import kd.c_2
import org.koin.viewmodel.factory.ViewModelScopeAutoCloseable

class ScopedViewModelFactory(
    private val kClass: c_2,
    private val scope: uf.a_2,
    private val parametersFactory: sf.a_2?,
    private val parentProvider: (() -> rf.a_2)?,
) : z0_2.c_2 {

    private fun scopeKey(modelClass: c_2): String =
        modelClass.d() + "-" +
                zf.b_2.a(zf.a_2.a)

    override fun <T : ViewModel> b(modelClass: c_2, extras: m1.a_2): T {
        val extrasFactory = ScopedExtrasFactory(parentProvider, extras)
        val container = scope.e()
        // Without the view-model scope option the model is resolved straight from the given scope.
        return if (!qf.b_2.a(container.f())) {
            scope.l(kClass, parametersFactory, extrasFactory)
        } else {
            // The key is computed once so the created child scope and its closeable refer to the
            // same id.
            val s = scopeKey(modelClass)
            container
                .b(s, sf.d_2(modelClass), null, cg.b_2.a())
                .l(kClass, parametersFactory, extrasFactory)
                .apply {
                    // ViewModel closes registered closeables when it is cleared, so the child
                    // scope keyed by s lives exactly as long as this model.
                    addCloseable(ViewModelScopeAutoCloseable(s, container))
                }
        }
    }
}
