package app.recycler

import kotlin.reflect.KClass
import app.adapter.e_2

/**
 * Value provider that also reports a class extending e_2.
 */
interface ItemProvider : ValueProvider {
    fun getViewHolders(): KClass<out e_2<*>>
}
