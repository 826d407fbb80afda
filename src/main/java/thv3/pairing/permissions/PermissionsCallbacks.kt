package thv3.pairing.permissions

import com.galtaren.data.thv3.model.Thv3Source

/** What the services step of the pairing does on the screen's back, next, policy and service rows. */
interface PermissionsCallbacks {
    fun onBackPressed()

    fun onNextButtonClicked()

    fun onShareDataPrivacyChanged(checked: Boolean)

    fun onReadPolicyButtonClicked()

    fun onServiceDescriptorClicked(thv3Source: Thv3Source)

    /** The watch is not kept: it is forgotten and the pairing ends. */
    fun onUnpairRequested()
}
