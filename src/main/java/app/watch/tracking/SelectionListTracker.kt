package app.watch.tracking

/**
 * Reports the list of values chosen under an integer key.
 */
interface SelectionListTracker {

    fun trackSelectionList(key: Int, value: List<String>)
}
