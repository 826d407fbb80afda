package app.util.iterators

import k10.k0_2

/**
 * Walks storage positions 0 until size(), not keys. size() is re-read on every hasNext call.
 */
fun <T> IntKeyedArray<T>.indexedIterator(): Iterator<T> {
    class IndexedIterator : Iterator<T> {
        private var index = 0
        override fun hasNext(): Boolean = index < size()
        override fun next(): T = valueAt(index++)
    }
    return IndexedIterator()
}

/**
 * Yields keys in position order, matching the values from indexedIterator.
 */
fun <T> IntKeyedArray<T>.indexedIntIterator(): k0_2 {
    return object : k0_2() {
        private var index = 0
        override fun hasNext(): Boolean = index < size()
        override fun b(): Int = keyAt(index++)
    }
}
