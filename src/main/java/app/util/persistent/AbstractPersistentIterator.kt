package app.util.persistent

/**
 * List iterator over [size] elements whose position is the index of the element that next()
 * returns; subclasses read the element and move the position.
 */
internal abstract class AbstractPersistentIterator<T>(private var index: Int, private val size: Int) : ListIterator<T> {

    protected fun currentIndex(): Int = index

    protected fun setCurrentIndex(index: Int) {
        this.index = index
    }

    override fun hasNext(): Boolean = index < size

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}
