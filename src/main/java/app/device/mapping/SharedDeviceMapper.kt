/*
 * Converts registry watch records into Thv3Device models, singly or as a list. Any failure while
 * building one device becomes a DataMappingException, and the list version drops that device.
 */
package app.device.mapping

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.thv3.model.Thv3Device
import shared.devices.registry.SharedDeviceWatch

class SharedDeviceMapper {
    /**
     * Any exception from building the device is rethrown as a DataMappingException with no cause
     * attached.
     */
    fun toThv3Device(sharedDeviceWatch: SharedDeviceWatch) =
        try {
            Thv3Device(
                "",
                skuField = sharedDeviceWatch.productId,
                serialNumber = sharedDeviceWatch.deviceId,
                name = sharedDeviceWatch.name,
                remoteStatus = Thv3Device.Thv3RemoteStatus.REMOTE
            )
        }catch (e: Exception){
            throw DataMappingException()
        }

    /**
     * The output keeps the input order and can be shorter than the input. An empty list gives an
     * empty list.
     */
    fun toThv3Devices(sharedDevicesWatchesList: List<SharedDeviceWatch>): List<Thv3Device> = sharedDevicesWatchesList.mapNotNull {
        try {
            toThv3Device(it)
        }catch (e: DataMappingException){
            // Si la transformation ne peut être reussie, l'objet device n'est pas ajouter à la liste
            null
        }
    }
}
