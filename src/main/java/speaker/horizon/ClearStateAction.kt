/*
 * Passes null to setSourceSink on the data source, clearing that sink.
 */
package speaker.horizon

class ClearStateAction(private val dataSource: DrateRoDataSource) : () -> Unit {
    override fun invoke() {
        dataSource.setSourceSink(null)
    }
}
