/*
 * Passes null to setLedSink on the data source, clearing that sink.
 */
package speaker.horizon

class ReleaseAction(private val dataSource: DrateRoDataSource) : () -> Unit {
    override fun invoke() {
        dataSource.setLedSink(null)
    }
}
