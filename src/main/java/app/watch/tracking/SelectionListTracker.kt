package app.watch.tracking

/**
 * Reports the devices a scan lists: how many, and the serial numbers of those that have one.
 */
interface SelectionListTracker {

    fun trackSelectionList(size: Int, listSerialNo: List<String>)
}
