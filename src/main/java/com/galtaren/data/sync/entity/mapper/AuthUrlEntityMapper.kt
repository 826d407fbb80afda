/*
 * Copies the root, login and registration values of an AuthUrlEntity into either the database form
 * or the model form, field for field and in the same order. Any exception raised while building
 * either object is rethrown as DataMappingException, so callers only need to handle that one type.
 */
package com.galtaren.data.sync.entity.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.db.entity.AuthUrlDBEntity
import com.galtaren.data.sync.entity.AuthUrlEntity
import com.galtaren.data.sync.model.AuthUrl

class AuthUrlEntityMapper {
    fun transformToDB(authUrlEntity: AuthUrlEntity): AuthUrlDBEntity {
        try {
            return AuthUrlDBEntity(
                authUrlEntity.root,
                authUrlEntity.login,
                authUrlEntity.registration
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }

    fun transformToModel(authUrlEntity: AuthUrlEntity): AuthUrl {
        try {
            return AuthUrl(
                authUrlEntity.root,
                authUrlEntity.login,
                authUrlEntity.registration
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
