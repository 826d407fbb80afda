package app.module

import kotlin.reflect.KClass

/**
 * ServiceRegistrar.kt
 *
 * Adds [clazz] to the extra types of the paired definition and registers that definition in the
 * module under the key built for [clazz], allowing an existing entry to be overridden.
 */

infix fun Pair<n60.a_2, l60.b_2<*>>.registerService(clazz: KClass<*>): Pair<n60.a_2, l60.b_2<*>> {
    // The class is added before the key is built and the definition registered, so the stored
    // definition already carries it.
    second.c().f(second.c().e() + clazz)
    val key: String = j60.b_2.a(clazz, second.c().c(), second.c().d())
    // The true flag lets this registration replace an entry already stored under the same key.
    first.e(key, second, true)
    return this
}
