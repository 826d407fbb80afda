/*
 * Copies the four stored IoT values (rootWithCert, rootWithoutCert, horizonRootCA, phoneAppSubCA)
 * into an IotUrlEntity in that order.
 */
package com.galtaren.data.sync.db.entity.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.db.entity.IotUrlDBEntity
import com.galtaren.data.sync.entity.IotUrlEntity

class IotUrlDBEntityMapper {

    @Throws(DataMappingException::class)
    fun transformToEntity(iotUrlDBEntity: IotUrlDBEntity): IotUrlEntity {
        return try {
            IotUrlEntity(
                    iotUrlDBEntity.rootWithCert,
                    iotUrlDBEntity.rootWithoutCert,
                    iotUrlDBEntity.horizonRootCA,
                    iotUrlDBEntity.phoneAppSubCA)
        }
        catch (e: Exception) {
            // The wrapping drops the original exception, so its message and stack trace are lost.
            throw DataMappingException()
        }
    }
}
