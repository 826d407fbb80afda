/*
 * Converts customer service contact entities into database entities or model objects, either one
 * at a time or as whole lists. The single-item methods copy country, phone number and opening
 * hours in that order and turn any exception into DataMappingException. The list methods call the
 * single-item ones and drop each element whose mapping fails, so one bad element shortens the
 * result instead of failing the whole list.
 */
package com.galtaren.data.sync.entity.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.db.entity.CustomerServiceContactDBEntity
import com.galtaren.data.sync.entity.CustomerServiceContactEntity
import com.galtaren.data.sync.model.CustomerServiceContact

class CustomerServiceContactEntityMapper {
    fun transformToDB(customerServiceContactEntity: CustomerServiceContactEntity): CustomerServiceContactDBEntity {
        try {
            return CustomerServiceContactDBEntity(
                customerServiceContactEntity.customerServiceCountry,
                customerServiceContactEntity.customerServicePhoneNumber,
                customerServiceContactEntity.customerServiceOpeningHours
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }

    fun transformToModel(customerServiceContactEntity: CustomerServiceContactEntity): CustomerServiceContact {
        try {
            return CustomerServiceContact(
                customerServiceContactEntity.customerServiceCountry,
                customerServiceContactEntity.customerServicePhoneNumber,
                customerServiceContactEntity.customerServiceOpeningHours
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }

    /**
     * Input order is kept. The single-item transformToDB either returns an object or throws
     * DataMappingException, so the null check below only skips elements that failed. For example,
     * three inputs where the second fails give a two-item list holding the first and third. An
     * empty input gives an empty list.
     */
    fun transformToDB(customerServiceContactEntityEntityList: List<CustomerServiceContactEntity>): List<CustomerServiceContactDBEntity> {
        val listDBEntityCustomerServiceContact = mutableListOf<CustomerServiceContactDBEntity>()
        for (customerServiceContactEntity in customerServiceContactEntityEntityList) {
            var eltDBEntityCustomerServiceContact: CustomerServiceContactDBEntity? = null
            try {
                eltDBEntityCustomerServiceContact = transformToDB(customerServiceContactEntity)
            } catch (error: DataMappingException) {
                /* NO-OP */
            }
            if (eltDBEntityCustomerServiceContact != null) listDBEntityCustomerServiceContact.add(eltDBEntityCustomerServiceContact)
        }
        return listDBEntityCustomerServiceContact
    }

    /**
     * Follows the same rule as the list transformToDB: elements that fail are left out, order is
     * kept, and an empty list in gives an empty list out.
     */
    fun transformToModel(customerServiceContactEntityEntityList: List<CustomerServiceContactEntity>): List<CustomerServiceContact> {
        val listModelCustomerServiceContact = mutableListOf<CustomerServiceContact>()
        for (customerServiceContactEntity in customerServiceContactEntityEntityList) {
            var eltModelCustomerServiceContact: CustomerServiceContact? = null
            try {
                eltModelCustomerServiceContact = transformToModel(customerServiceContactEntity)
            } catch (error: DataMappingException) {
                /* NO-OP */
            }
            if (eltModelCustomerServiceContact != null) listModelCustomerServiceContact.add(eltModelCustomerServiceContact)
        }
        return listModelCustomerServiceContact
    }
}
