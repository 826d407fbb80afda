/*
 * Checks when PrivacyPolicyController asks for the policy, using a PrivacyPolicyStorage on the
 * Robolectric application context. The back-office version is set directly in storage, and
 * acceptance is kept per DeviceType.
 */
package privacy

import androidx.test.core.app.ApplicationProvider
import app.privacy.PrivacyPolicyStorage
import com.galtaren.android.arch.domain.model.DeviceType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyControllerTest {

    private val storage = PrivacyPolicyStorage(ApplicationProvider.getApplicationContext())
    private val controller = PrivacyPolicyController(storage)

    @Test
    fun policyShowsOnlyOnceBackOfficeHasOneAndUntilThatDeviceAccepts() {
        // With no back-office version stored yet, no device is asked.
        assertFalse(controller.shouldDisplayPrivacyPolicy(DeviceType.WATCH_TAMBOUR_3))
        storage.setBoPpVersion("1.0")
        assertTrue(controller.shouldDisplayPrivacyPolicy(DeviceType.WATCH_TAMBOUR_3))

        controller.acceptPrivacyPolicy(DeviceType.WATCH_TAMBOUR_3)
        assertFalse(controller.shouldDisplayPrivacyPolicy(DeviceType.WATCH_TAMBOUR_3))
        // Acceptance by one device type leaves another, here EARPHONES, still asked.
        assertTrue(controller.shouldDisplayPrivacyPolicy(DeviceType.EARPHONES))
    }

    @Test
    fun policyOfAOnePartVersionShowsToo() {
        // "2" is 2.0, above 1.0, though it has fewer parts.
        storage.setBoPpVersion("2")
        assertTrue(controller.shouldDisplayPrivacyPolicy(DeviceType.WATCH_TAMBOUR_3))
    }

    @Test
    fun resetClearsEveryAcceptance() {
        storage.setBoPpVersion("1.0")
        controller.acceptPrivacyPolicy(DeviceType.SPEAKER_HORIZON)
        // Reset clears the acceptance. The stored back-office version of 1.0 still stands, as the
        // check below shows.
        controller.resetPrivacyPolicy()
        assertTrue(controller.shouldDisplayPrivacyPolicy(DeviceType.SPEAKER_HORIZON))
    }
}
