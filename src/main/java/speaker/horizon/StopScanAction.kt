/*
 * Passes null to setSpotifySink on the data source, clearing that sink.
 */
package speaker.horizon

class StopScanAction(private val dataSource: DrateRoDataSource) : () -> Unit {
    override fun invoke() {
        dataSource.setSpotifySink(null)
    }
}
