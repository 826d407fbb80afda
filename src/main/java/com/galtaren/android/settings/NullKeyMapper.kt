package com.galtaren.android.settings

// Gives no content type to any list item.
internal object NullKeyMapper : (Any?) -> Nothing? {
    /**
     * Null for every item, so all rows share one content type.
     */
    override fun invoke(value: Any?): Nothing? = null
}
