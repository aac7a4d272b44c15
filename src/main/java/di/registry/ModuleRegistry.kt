/*
 * Collects one module's instance factories, keyed by a string built from each definition's type
 * name, qualifier and scope qualifier, in insertion order. Its modules list is what resolveModules
 * walks.
 */
package di.registry

import factories.InstanceFactory
import factories.SingleInstanceFactory
import naming.NameFormatter
import platform.ModuleDefaults
import platform.ModuleKeys

class ModuleRegistry(val overridable: Boolean) {

    private val key = ModuleKeys.keyOf(ModuleDefaults.defaultKey)

    var instanceFactories = LinkedHashSet<SingleInstanceFactory<*>>()
        private set
    val definitions = linkedMapOf<String, InstanceFactory<*>>()
    val extraFactories = LinkedHashSet<SingleInstanceFactory<*>>()

    val modules: MutableList<ModuleRegistry> = mutableListOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleRegistry) return false
        // Only the identity check above can return true, and it matches the inherited hashCode, so
        // sets treat two registries as equal only when they are the same object.
        return false
    }

    fun register(instanceFactory: InstanceFactory<*>) {
        val definition = instanceFactory.beanDefinition
        val type = definition.typeKey
        val qualifier = definition.qualifier
        val scopeQualifier = definition.scopeQualifier
        // A null qualifier leaves the middle part empty, giving the full type name, two colons,
        // then the scope qualifier.
        val index = "${NameFormatter.fullName(type)}:${qualifier?.value ?: ""}:$scopeQualifier"
        putDefinition(index, instanceFactory)
    }

    fun addInstanceFactory(instanceFactory: SingleInstanceFactory<*>) {
        instanceFactories.add(instanceFactory)
    }

    fun putDefinition(mapping: String, factory: InstanceFactory<*>) {
        // Puts the factory under the mapping, replacing any factory already stored there.
        definitions[mapping] = factory
    }

    override fun hashCode(): Int = super.hashCode()
}
