/*
 * Callbacks for opening the profile, selecting or scanning a device, exploring, saving GDPR
 * consent and privacy-policy clicks.
 */
package com.galtaren.android.myhome

import com.galtaren.android.arch.domain.common.model.Device

interface MyHomeListener {

    fun onOpenProfile()

    fun onDeviceSelected(device: Device)

    fun onScanDevice()

    fun onExploreClick()

    fun onGdprSaved()

    fun onPrivacyPolicyClick()
}
