/*
 * Carries the logger, scope, requested type, qualifier and parameters for one resolution, plus a
 * scope instance, and can be copied into another scope.
 */
package di.instance

import app.factory.ParametersHolder
import logging.Logger
import naming.NameFormatter
import scopes.Scope
import tokens.ScopeInstance
import tokens.ScopeQualifier
import kotlin.reflect.KClass

class InstanceContext(
    val logger: Logger,
    val scope: Scope,
    val clazz: KClass<*>,
    val qualifier: ScopeQualifier? = null,
    val parameters: ParametersHolder? = null
) {
    private var instance: ScopeInstance? = null
    /**
     * Names the formatted type and the qualifier; a null qualifier prints as 'null'.
     */
    val description: String = "t:'${NameFormatter.format(clazz)}' - q:'$qualifier'"

    fun setInstance(instance: ScopeInstance?) {
        this.instance = instance
    }

    fun withScope(newScope: Scope): InstanceContext {
        return InstanceContext(logger, newScope, clazz, qualifier, parameters).also {
            // The copy takes its instance from the new scope, not from this context.
            it.instance = newScope.resolveInstance()
        }
    }
}
