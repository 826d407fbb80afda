/*
 * Builds the full SyncEntity from one network sync record. Contact and feature conversion go to
 * the two injected mappers, and the URL fields are grouped into an auth entity and an IoT entity.
 */
package app.sync.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.entity.AuthUrlEntity
import com.galtaren.data.sync.entity.IotUrlEntity
import com.galtaren.data.sync.entity.SyncEntity
import com.galtaren.data.sync.net.entity.SyncRemoteEntity

class SyncMapper(private val featureRemoteEntityMapper: FeatureMapper,
                 private val customerServiceContactRemoteMapper: CustomerServiceContactMapper) {
    @Throws(DataMappingException::class)
    fun map(syncRemoteEntity: SyncRemoteEntity): SyncEntity =
        try {
            // A null contact list maps to an empty one, and bad contacts are dropped inside
            // mapList rather than failing the whole sync.
            SyncEntity(
                customerServiceContactRemoteMapper.mapList(syncRemoteEntity.customerServiceContactInfo ?: listOf()),
                customerServicePhoneNumber = syncRemoteEntity.customerServicePhoneNumber,
                customerServiceOpeningHours = syncRemoteEntity.customerServiceOpeningHours,
                features = featureRemoteEntityMapper.map(syncRemoteEntity.features),
                authUrl = AuthUrlEntity(
                    root = syncRemoteEntity.salesforceRootURL,
                    login = syncRemoteEntity.salesforceLoginURL,
                    registration = syncRemoteEntity.salesforceRegistrationURL
                ),
                thv3IotUrl = IotUrlEntity(
                    rootWithCert = syncRemoteEntity.horizonTHV3IoTRootURLWithCertificate,
                    rootWithoutCert = syncRemoteEntity.horizonTHV3IoTRootURLWithoutCertificate,
                    horizonRootCA = syncRemoteEntity.horizonRootCACertificateURL,
                    phoneAppSubCA = syncRemoteEntity.phoneAppSubCACertificateURL
                )
            )
        } catch (ex: Exception) {
            // Every failure, including a DataMappingException from the feature mapper, is replaced
            // by a new one without its cause.
            throw DataMappingException()
        }
}
