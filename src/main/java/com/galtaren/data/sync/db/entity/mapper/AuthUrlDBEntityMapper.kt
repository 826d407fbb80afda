/*
 * Copies a stored auth URL record's root, login and registration values into an AuthUrlEntity, in
 * that order, for use by SyncDBEntityMapper.
 */
package com.galtaren.data.sync.db.entity.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.db.entity.AuthUrlDBEntity
import com.galtaren.data.sync.entity.AuthUrlEntity

class AuthUrlDBEntityMapper {

    @Throws(DataMappingException::class)
    fun transformToEntity(authUrlDBEntity: AuthUrlDBEntity): AuthUrlEntity {
        return try {
            AuthUrlEntity(
                    authUrlDBEntity.root,
                    authUrlDBEntity.login,
                    authUrlDBEntity.registration)
        }
        catch (e: Exception) {
            // Any exception during construction becomes a DataMappingException that keeps no
            // cause.
            throw DataMappingException()
        }
    }
}
