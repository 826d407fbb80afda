/*
 * Finds by reflection a constructor whose single argument is one of the given classes, and calls a
 * found constructor with the supplied arguments.
 */
package reflect

import exceptions.NoMatchingConstructorException
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.jvm.jvmErasure

object ConstructorFinder {
    @Suppress("UNCHECKED_CAST")
    @Throws(NoMatchingConstructorException::class)
    fun findConstructor(clazz: KClass<*>, vararg validConstructorClasses: KClass<*>): KFunction<Any> {
        // Throws IllegalArgumentException when no classes are given.
        require(validConstructorClasses.isNotEmpty()) { "No validConstructorClasses passed" }
        for (constructor in clazz.constructors) {
            // Inner classes take the outer instance as their first parameter
            val offset: Int = if (isInner(clazz)) 1 else 0
            // Needs exactly one real parameter, so for an inner class the size must be 2 and index
            // 1 is checked. The first match in clazz.constructors order wins, compared by erased
            // type, so a List<String> parameter matches List::class.
            if (constructor.parameters.size == offset + 1) {
                val parameter = constructor.parameters[offset]
                for (validClass in validConstructorClasses) {
                    if (validClass == parameter.type.jvmErasure) {
                        return constructor as KFunction<Any>
                    }
                }
            }
        }
        throw NoMatchingConstructorException(clazz.java)
    }

    @Throws(Exception::class)
    fun newInstance(constructor: KFunction<Any>, vararg args: Any?): Any {
        return constructor.call(*args)
    }

    fun isInner(clazz: KClass<*>): Boolean {
        return clazz.isInner
    }
}
