/*
 * Passes null to setConnectSink on the data source, clearing that sink.
 */
package speaker.horizon

class ReconnectAction(private val dataSource: DrateRoDataSource) : () -> Unit {
    override fun invoke() {
        dataSource.setConnectSink(null)
    }
}
