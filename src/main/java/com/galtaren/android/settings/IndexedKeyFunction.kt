package com.galtaren.android.settings

// Maps an item index to the content type of the list element at that position.
internal class IndexedKeyFunction(
    private val mapper: (Any?) -> Any?,
    private val list: List<Any?>
) : (Int) -> Any? {
    /**
     * The index must lie within list, or List.get throws IndexOutOfBoundsException.
     */
    fun keyOf(index: Int): Any? = mapper(list[index])

    override fun invoke(index: Int): Any? = keyOf(index)
}
