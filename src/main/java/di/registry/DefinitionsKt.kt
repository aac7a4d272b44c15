/*
 * Gathers the given module registries and every module they reference, directly or through other
 * modules, into one set, walking them depth-first with an explicit stack. It also throws a
 * ValidationException naming a factory's definition and its mapping.
 */
package di.registry

import app.exceptions.ValidationException
import factories.InstanceFactory

fun resolveModules(
    modules: List<ModuleRegistry>
): Set<ModuleRegistry> {
    val resolvedModules = mutableSetOf<ModuleRegistry>()
    val moduleStack = ArrayDeque(modules.toMutableList())
    while (moduleStack.isNotEmpty()) {
        val module = moduleStack.removeLast()
        // 防止重复依赖
        val wasRegistered = !resolvedModules.add(module)
        // Add returns false for an instance already in the set, so cycles and shared dependencies
        // stop here.
        if (wasRegistered) continue
        // 将依赖项放入模块堆栈
        module.modules
            .filterNot { resolvedModules.contains(it) }
            .forEach { moduleStack.add(it) }
    }
    return resolvedModules
}

@PublishedApi
internal fun throwDuplicate(
    factory: InstanceFactory<*>,
    mapping: String
) {
    throw ValidationException("Already existing definition for ${factory.beanDefinition} at $mapping")
}
