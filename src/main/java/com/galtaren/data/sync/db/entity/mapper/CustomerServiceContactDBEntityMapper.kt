/*
 * Converts stored customer service contacts, each with a country, phone number and opening hours,
 * into contact entities, either one at a time or as a list. The single form wraps any failure in
 * DataMappingException. The list form calls it for each item.
 */
package com.galtaren.data.sync.db.entity.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.db.entity.CustomerServiceContactDBEntity
import com.galtaren.data.sync.entity.CustomerServiceContactEntity

class CustomerServiceContactDBEntityMapper {

    @Throws(DataMappingException::class)
    fun transformToEntity(customerServiceContactDBEntity: CustomerServiceContactDBEntity): CustomerServiceContactEntity {
        return try {
            CustomerServiceContactEntity(
                    customerServiceContactDBEntity.customerServiceCountry,
                    customerServiceContactDBEntity.customerServicePhoneNumber,
                    customerServiceContactDBEntity.customerServiceOpeningHours)
        }
        catch (e: Exception) {
            // The original exception is discarded, so callers see only DataMappingException.
            throw DataMappingException()
        }
    }

    /**
     * A failed item turns into null and is skipped rather than failing the list. For example,
     * three inputs with one failure give a two-item list, and an empty input gives an empty list.
     */
    @Throws(DataMappingException::class)
    fun transformToEntity(customerServiceContactDBEntityList: List<CustomerServiceContactDBEntity>): List<CustomerServiceContactEntity> {
        val customerServiceContactEntityList: MutableList<CustomerServiceContactEntity> = mutableListOf()
        for (customerServiceContactDBEntity in customerServiceContactDBEntityList) {
            val customerServiceContactEntity = try {
                transformToEntity(customerServiceContactDBEntity)
            } catch (dataMappingException: DataMappingException) {
                null
            }
            customerServiceContactEntity?.let { customerServiceContactEntityList.add(it) }
        }
        return customerServiceContactEntityList
    }
}
