/*
 * Decides whether to show the privacy policy, and records its acceptance, for each device type. It
 * does this by reading and writing version strings in a storage object. Each supported device type
 * has its own accepted-version value, read through getPolicyVersion. A separate stored value,
 * getBoPpVersion, gates whether the policy is shown for any device at all.
 */
package privacy

import app.privacy.PrivacyPolicyStorage
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.utils.PrivacyPolicyUtils
import logging.AppLogger

class PrivacyPolicyController(
    private val privacyPolicySharedPrefsManager: PrivacyPolicyStorage
) {

    /**
     * Maps each device type to its stored accepted value; UNKNOWN has no stored value and yields
     * an empty string.
     */
    private fun getPolicyVersion(deviceType: DeviceType): String {
        return when (deviceType) {
            DeviceType.SPEAKER_HORIZON -> privacyPolicySharedPrefsManager.getAcceptedDrateRoPp()
            DeviceType.WATCH_TAMBOUR_3 -> privacyPolicySharedPrefsManager.getAcceptedThv3Pp()
            DeviceType.EARPHONES -> privacyPolicySharedPrefsManager.getAcceptedEarphonesPp()
            DeviceType.MINI_SPEAKER -> privacyPolicySharedPrefsManager.getAcceptedHkmsDradeFenPp()
            DeviceType.UNKNOWN -> ""
        }
    }

    /**
     * Overwrites the accepted value of all four supported device types; UNKNOWN has nothing to
     * clear.
     */
    fun resetPrivacyPolicy() {
        privacyPolicySharedPrefsManager.apply {
            setAcceptedDrateRoPp("")
            setAcceptedThv3Pp("")
            setAcceptedEarphonesPp("")
            setAcceptedHkmsDradeFenPp("")
        }
    }

    fun shouldDisplayPrivacyPolicy(deviceType: DeviceType): Boolean {
        // Both checks must hold: the stored getBoPpVersion value must be at least "1.0", and the
        // device's accepted value must be below "1.0". For example, once acceptPrivacyPolicy has
        // stored "1.0" for EARPHONES, the second check compares "1.0" against "1.0".
        val shouldDisplayPP: Boolean = PrivacyPolicyUtils.isVersionSuperiorOrEqualTo(
            firstVersion = privacyPolicySharedPrefsManager.getBoPpVersion(),
            secondVersion = "1.0"
        ) && PrivacyPolicyUtils.isVersionInferiorTo(
            firstVersion = getPolicyVersion(deviceType),
            secondVersion = "1.0"
        )

        AppLogger.d(
            "shouldDisplayPrivacyPolicy ${"deviceType" to deviceType}\n${"shouldDisplayPP" to shouldDisplayPP}"
        )

        return shouldDisplayPP
    }

    /**
     * Records acceptance by storing "1.0", the same version that shouldDisplayPrivacyPolicy
     * compares against; UNKNOWN stores nothing.
     */
    fun acceptPrivacyPolicy(deviceType: DeviceType) {
        when (deviceType) {
            DeviceType.SPEAKER_HORIZON -> {
                privacyPolicySharedPrefsManager.setAcceptedDrateRoPp("1.0")
            }
            DeviceType.WATCH_TAMBOUR_3 -> {
                privacyPolicySharedPrefsManager.setAcceptedThv3Pp("1.0")
            }
            DeviceType.EARPHONES -> {
                privacyPolicySharedPrefsManager.setAcceptedEarphonesPp("1.0")
            }
            DeviceType.MINI_SPEAKER -> {
                privacyPolicySharedPrefsManager.setAcceptedHkmsDradeFenPp("1.0")
            }
            DeviceType.UNKNOWN -> {
            }
        }
    }
}
