package app.util.persistent

/**
 * Base class deriving lookups, iteration and removals from [indexOf], [listIterator] and the list builder.
 */
internal abstract class AbstractPersistentList<E> : k10.c_2<E>(), h1.e_2<E> {

    /**
     * Removes every element matching the predicate and returns the resulting list, leaving this
     * one unchanged.
     */
    override fun removeAll(elements: Collection<E>): h1.e_2<E> {
        return J { elements.contains(it) }
    }

    override fun addAll(elements: Collection<E>): h1.e_2<E> {
        return d().apply {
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
        // Relies on indexOf returning -1 for absent elements.
        return indexOf(element) != -1
    }

    override fun containsAll(elements: Collection<E>): Boolean {
        return elements.all { contains(it) }
    }

    override fun remove(element: E): h1.e_2<E> {
        val index = indexOf(element)
        // An absent element returns this same instance, so no copy is made.
        return if (index != -1) {
            // Redirect to single element removal
            O(index)
        } else {
            this
        }
    }

    /**
     * Both supertypes supply subList, so Kotlin requires naming the one to use.
     */
    override fun subList(fromIndex: Int, toIndex: Int): h1.c_2<E> {
        return super<h1.e_2>.subList(fromIndex, toIndex)
    }
}
