/*
 * Declares the callbacks through which a My Day service screen reports user events and failures to
 * whoever implements it.
 */
package com.galtaren.android.settings

import com.galtaren.data.thv3.model.Thv3MyDayServiceListItemData

/**
 * Callbacks for My Day service selection actions.
 */
interface MyDayScreenActions {
    fun onPermissionClicked()

    fun onOrderChanged(services: List<Thv3MyDayServiceListItemData>)

    fun onError(t: Throwable)

    fun onServiceToggled(service: Thv3MyDayServiceListItemData, checked: Boolean)

    fun onSaveClicked()

    fun onBack()
}
