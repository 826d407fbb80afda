/*
 * Always throws DefinitionOverrideException naming the factory's bean definition and the mapping;
 * its Nothing return type lets callers treat the call as terminating.
 */
package app.registry

import org.koin.core.error.DefinitionOverrideException
import org.koin.core.instance.InstanceFactory

fun throwDuplicate(factory: InstanceFactory<*>, mapping: String): Nothing {
    throw DefinitionOverrideException(
        "Already existing definition for ${factory.beanDefinition} at $mapping",
    )
}
