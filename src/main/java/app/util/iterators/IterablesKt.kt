/*
 * Extensions that walk a SparseArray by position, one returning its values and one its keys, both
 * in the array's ascending key order. size() is read again on every hasNext, so changing the array
 * mid-walk changes where iteration stops.
 */
package app.util.iterators

import android.util.SparseArray

fun <T> SparseArray<T>.indexedIterator(): Iterator<T> {
    class IndexedIterator : Iterator<T> {
        private var index = 0
        override fun hasNext(): Boolean = index < size()
        override fun next(): T = valueAt(index++)
    }
    return IndexedIterator()
}

fun <T> SparseArray<T>.indexedIntIterator(): IntIterator {
    return object : IntIterator() {
        private var index = 0
        override fun hasNext(): Boolean = index < size()
        override fun nextInt(): Int = keyAt(index++)
    }
}
