/*
 * Resolves every request by calling create, without keeping the result.
 */
package di.instance

import app.di2.BeanDefinition

class FactoryInstanceFactory(beanDefinition: BeanDefinition) : InstanceFactory(beanDefinition) {
    override fun resolve(context: InstanceContext): Any {
        return create(context)
    }
}
