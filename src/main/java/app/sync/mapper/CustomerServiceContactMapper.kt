/*
 * Converts customer service contact records from their network form into the data-layer entity by
 * copying country, phone number and opening hours. map turns any exception from building the
 * entity into a DataMappingException; mapList calls map for each entry and drops the ones that
 * fail, so its output can be shorter than its input.
 */
package app.sync.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.entity.CustomerServiceContactEntity
import com.galtaren.data.sync.net.entity.CustomerServiceContactRemoteEntity

class CustomerServiceContactMapper {
    @Throws(DataMappingException::class)
    fun map(customerServiceContactRemoteEntity: CustomerServiceContactRemoteEntity): CustomerServiceContactEntity =
        try {
            CustomerServiceContactEntity(
                customerServiceCountry = customerServiceContactRemoteEntity.customerServiceCountry,
                customerServicePhoneNumber = customerServiceContactRemoteEntity.customerServicePhoneNumber,
                customerServiceOpeningHours = customerServiceContactRemoteEntity.customerServiceOpeningHours,
            )
        } catch (ex: Exception) {
            // The caught exception is not attached to the new one, so its cause is lost.
            throw DataMappingException()
        }

    // Entries that fail to map are skipped
    fun mapList(customerServiceContactRemoteEntityList: List<CustomerServiceContactRemoteEntity>): List<CustomerServiceContactEntity> =
        customerServiceContactRemoteEntityList.mapNotNull {
            try {
                map(it)
            } catch (ex: DataMappingException) {
                null
            }
        }
}
