package app.reflect

import kotlin.reflect.KClass

/**
 * Returns the qualified name of this class, or its JVM class name when it has none.
 */
public fun <T : Any> KClass<T>.jvmName(): String {
    // qualifiedName is null for local and anonymous classes; the JVM name always exists.
    return qualifiedName ?: java.name
}
