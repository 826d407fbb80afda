/*
 * A list iterator over a fixed array whose position is kept by its base class. next reads and then
 * advances, and previous steps back and then reads. Calling one right after the other returns the
 * same element: from position 2, next gives buffer[2] and moves to 3, then previous moves back to
 * 2 and gives buffer[2] again.
 */
package app.util.persistent

import java.util.NoSuchElementException

internal class ArrayPersistentIterator<T>(private val buffer: Array<T>, index: Int, size: Int) : AbstractPersistentIterator<T>(index, size) {

    // ********************************************************************************************
    // ************ Override ListIterator *********************************************************
    // ********************************************************************************************

    override fun next(): T {
        // Guards the read so running past either end raises NoSuchElementException rather than an
        // array index error.
        if (!hasNext())
            throw NoSuchElementException()
        return buffer[currentIndex()]
            .also {
                setCurrentIndex(currentIndex() + 1)
            }
    }

    override fun previous(): T {
        if (!hasPrevious())
            throw NoSuchElementException()
        setCurrentIndex(currentIndex() - 1)
        return buffer[currentIndex()]
    }
}
