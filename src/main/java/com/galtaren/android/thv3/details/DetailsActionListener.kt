/*
 * Declares five no-argument callbacks that the details screen invokes for its action buttons.
 */
package com.galtaren.android.thv3.details

interface DetailsActionListener {
    fun onMyDevicesClicked()
    fun onProfileClicked()
    fun onSettingsClicked()
    fun onHelpClicked()
    fun onWatchModeCustomizeClicked()
}
