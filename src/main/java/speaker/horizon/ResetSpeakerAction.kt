/*
 * Clears the searched serial number and the BLE address sink, then calls stopScan2 on the data
 * source.
 */
package speaker.horizon

class ResetSpeakerAction(private val dataSource: DrateRoDataSource) : () -> Unit {
    override fun invoke() {
        dataSource.setSearchedSerialNumber(null)
        dataSource.setBleAddressSink(null)
        dataSource.stopScan2()
    }
}
