/*
 * Keeps one instance per bean definition. The first resolve creates it under a lock on this
 * factory, and later calls return the stored object.
 */
package di.instance

import app.di2.BeanDefinition
import concurrency.Locking

/**
 * Single Definition instances factory
 */
class SingleInstanceFactory(beanDefinition: BeanDefinition) :
    InstanceFactory(beanDefinition) {

    private var instance: Any? = null

    override fun resolve(context: InstanceContext): Any {
        Locking.withLock(this) {
            if (!isCreated(context)) instance = create(context)
        }
        return getInstance()
    }

    override fun create(context: InstanceContext): Any {
        // Returns the stored instance when one exists, so a direct create call does not build a
        // second one.
        return if (instance == null) {
            super.create(context)
        } else {
            getInstance()
        }
    }

    private fun getInstance(): Any {
        val i = instance
        checkNotNull(i) { "Single instance created couldn't return value" }
        return i
    }

    override fun isCreated(context: InstanceContext?): Boolean = instance != null
}
