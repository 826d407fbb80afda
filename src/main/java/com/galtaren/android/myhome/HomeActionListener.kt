/*
 * Turns MyHome screen actions into navigation and UI effects on the given MyHomeActivity. It opens
 * the profile, explore and scan screens, and it routes a selected device to its detail or pairing
 * screen by model. It also shows the privacy policy dialog and a GDPR saved toast. The only state
 * it feeds back is through onPrivacyPolicyShown: true when the policy dialog is requested, and
 * false from the callback handed to that dialog.
 */
package com.galtaren.android.myhome

import android.content.Intent
import android.widget.Toast
import androidx.core.os.ConfigurationCompat
import app.destinations.DestinationScreen
import com.galtaren.android.R
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.explore.ExploreActivity
import com.galtaren.android.dradefen.DradeFenActivity
import com.galtaren.android.pairing.DeviceScanActivity
import com.galtaren.android.fendatro.DrateRoActivity
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.android.thv3.pairing.activity.Thv3PairingActivity
import com.galtaren.android.user.UserProfileActivity
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.torrorix.Epv3Activity
import java.util.Locale

/**
 * Implements [MyHomeListener] to group all methods that use context
 */
internal class HomeActionListener(
    private val activity: MyHomeActivity,
    val onPrivacyPolicyShown: (Boolean) -> Unit
) : MyHomeListener {
    override fun onOpenProfile() {
        activity.startActivity(
            UserProfileActivity.createIntent(activity)
        )
    }

    override fun onDeviceSelected(device: Device) {
        // Dispatch is on device.model, and each branch casts to the matching concrete device
        // class. The `as` cast throws ClassCastException if the object is of another class. Models
        // not listed here do nothing.
        when (device.model) {
            DeviceType.WATCH_TAMBOUR_3 -> {
                (device as Thv3Device).apply {
                    if (isPaired) {
                        // With FLAG_ACTIVITY_CLEAR_TOP, if the details activity is already in the
                        // task, the activities above it are cleared instead of a new copy being
                        // stacked on top. The other device branches use the same flag.
                        activity.startActivity(
                            Thv3DetailsActivity.createIntent(activity, this)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                    } else {
                        // This is the country of the first configured locale, lowercased with
                        // Locale.ROOT so the result does not depend on the default locale. For
                        // example, zh-CN gives "cn". With no locale or no country, it is null and
                        // the check below is false.
                        val language =
                            ConfigurationCompat.getLocales(activity.baseContext.resources.configuration)
                                .get(0)?.country?.lowercase(
                                    Locale.ROOT
                                )

                        // The last argument is true only when the country above is "cn".
                        activity.startActivity(
                            Thv3PairingActivity.createIntent(
                                activity,
                                this,
                                language == "cn"
                            )
                        )
                    }
                }
            }

            DeviceType.SPEAKER_HORIZON -> {
                val intent = DrateRoActivity.createIntent(
                    activity,
                    device as DrateRoDevice,
                    navDestination = DestinationScreen.DESTINATION_DETAILS
                )

                activity.startActivity(
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }

            DeviceType.EARPHONES -> {
                val intent = Epv3Activity.newIntent(
                    activity,
                    device as Epv3Device,
                )

                activity.startActivity(
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }

            DeviceType.MINI_SPEAKER -> {
                activity.startActivity(
                    DradeFenActivity.newIntent(activity, device as DradeFenDevice)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }

            else -> Unit
        }
    }

    override fun onPrivacyPolicyClick() {
        // This is set before the dialog is requested, so the host sees it as shown while the
        // dialog is up.
        onPrivacyPolicyShown.invoke(true)

        activity.dialogComponent.displayLegalInformation(
            title = activity.getString(R.string.privacy_policy_title),
            message = StringBuilder().apply {
                // The two content strings are joined directly, with no separator, so any spacing
                // between them must come from the resources themselves.
                append(activity.getString(R.string.privacy_policy_content))
                append(activity.getString(R.string.privacy_policy_content_2))
            }.toString(),
        ) {
            // This runs from the callback given to displayLegalInformation and resets the flag to
            // false.
            onPrivacyPolicyShown.invoke(false)
        }
    }

    override fun onExploreClick() {
        activity.startActivity(ExploreActivity.createIntent(activity))
    }

    override fun onGdprSaved() {
        Toast.makeText(
            activity,
            activity.getString(R.string.gdpr_preferences_saved),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onScanDevice() {
        // Opens scanning without the privacy policy dialog.
        val intent = DeviceScanActivity.createIntent(activity, displayPrivacyPolicy = false)
        activity.startActivity(intent)
    }
}
