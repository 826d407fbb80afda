/*
 * Internal callback contract a settings UI calls into for navigation, errors and toggles; the
 * health-button and data-type callbacks also carry the health app and data types.
 */
package com.galtaren.android.settings

import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.model.Thv3Source

internal interface HealthDataActions {
    fun onError(error: Throwable)
    fun onBack()
    fun onSyncToggled(enabled: Boolean)
    fun onHealthButtonClicked(dataTypes: Set<EHealthDataType>, appType: EHealthApp)
    fun onDataTypeChanged(dataType: EHealthDataType, enabled: Boolean, otherTypes: Set<EHealthDataType>, appType: EHealthApp)
    fun onSourceToggled(source: Thv3Source, enabled: Boolean)
}
