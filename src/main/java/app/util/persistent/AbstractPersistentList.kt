/*
 * Lets a concrete persistent list supply only indexOf, listIterator(index), removeAt, the
 * predicate removeAll and a builder. The remaining operations are derived from those, and none of
 * them changes the receiver: each returns a list.
 */
package app.util.persistent

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

/**
 * Base class deriving lookups, iteration and removals from [indexOf], [listIterator] and the list builder.
 */
internal abstract class AbstractPersistentList<E> : AbstractList<E>(), PersistentList<E> {

    override fun removeAll(elements: Collection<E>): PersistentList<E> {
        // Checks contains on the argument for each element. A List argument therefore costs a
        // linear scan per element, and every occurrence of a matching value is dropped.
        return removeAll { elements.contains(it) }
    }

    override fun addAll(elements: Collection<E>): PersistentList<E> {
        return builder().apply {
            // Redirect to builder result.
            addAll(elements)
        }.build()
    }

    override fun iterator(): Iterator<E> {
        return listIterator()
    }

    override fun listIterator(): ListIterator<E> {
        return listIterator(0)
    }

    override fun contains(element: E): Boolean {
        return indexOf(element) != -1
    }

    override fun containsAll(elements: Collection<E>): Boolean {
        return elements.all { contains(it) }
    }

    /**
     * Only the first occurrence is removed. When nothing matches, the same instance comes back, so
     * callers can compare by reference to detect no change.
     */
    override fun remove(element: E): PersistentList<E> {
        val index = indexOf(element)
        return if (index != -1) {
            // Redirect to single element removal
            removeAt(index)
        } else {
            this
        }
    }

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
        // Both AbstractList and PersistentList provide subList. The explicit super picks the
        // interface's version, whose result type is ImmutableList.
        return super<PersistentList>.subList(fromIndex, toIndex)
    }
}
