@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.module

import kotlin.reflect.KClass
import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

/**
 * ServiceRegistrar.kt
 *
 * Adds [clazz] to the extra types of the paired definition and registers that definition in the
 * module under the key built for [clazz], allowing an existing entry to be overridden.
 */

infix fun Pair<Module, InstanceFactory<*>>.registerService(clazz: KClass<*>): Pair<Module, InstanceFactory<*>> {
    // The class is added before the key is built and the definition registered, so the stored
    // definition already carries it.
    second.beanDefinition.secondaryTypes = second.beanDefinition.secondaryTypes + clazz
    val key: String = indexKey(clazz, second.beanDefinition.qualifier, second.beanDefinition.scopeQualifier)
    // saveMapping replaces an entry already stored under the same key.
    first.saveMapping(key, second)
    return this
}
