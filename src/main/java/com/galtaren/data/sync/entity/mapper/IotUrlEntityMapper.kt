/*
 * Copies rootWithCert, rootWithoutCert, horizonRootCA and phoneAppSubCA from an IotUrlEntity into
 * the database form or the model form. Both constructors take these four values by position in
 * this order, so reordering the fields on one side would swap same-typed values without a compile
 * error. Any exception raised while building is rethrown as DataMappingException.
 */
package com.galtaren.data.sync.entity.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.db.entity.IotUrlDBEntity
import com.galtaren.data.sync.entity.IotUrlEntity
import com.galtaren.data.sync.model.IotUrl

class IotUrlEntityMapper {
    fun transformToDB(iotUrlEntity: IotUrlEntity): IotUrlDBEntity {
        try {
            return IotUrlDBEntity(
                iotUrlEntity.rootWithCert,
                iotUrlEntity.rootWithoutCert,
                iotUrlEntity.horizonRootCA,
                iotUrlEntity.phoneAppSubCA
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }

    fun transformToModel(iotUrlEntity: IotUrlEntity): IotUrl {
        try {
            return IotUrl (
                iotUrlEntity.rootWithCert,
                iotUrlEntity.rootWithoutCert,
                iotUrlEntity.horizonRootCA,
                iotUrlEntity.phoneAppSubCA
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
