/*
 * Passes null to setAirplaySink on the data source, clearing that sink.
 */
package speaker.horizon

class DisconnectAction(private val dataSource: DrateRoDataSource) : () -> Unit {
    override fun invoke() {
        dataSource.setAirplaySink(null)
    }
}
