package app.adapter

/**
 * Tells whether an item marks the end of the list.
 */


interface EndDetector {
    /**
     * Returns true if this item marks the end of the list.
     */
    fun isEnd(): Boolean
}
