package app.recycler

import kotlin.reflect.KClass
import app.adapter.BaseViewHolder

/**
 * Value provider that also reports a class extending BaseViewHolder.
 */
interface ItemProvider : ValueProvider {
    fun getViewHolders(): KClass<out BaseViewHolder<*>>
}
