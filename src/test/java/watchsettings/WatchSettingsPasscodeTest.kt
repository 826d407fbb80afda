/*
 * Opens the security screen through open() and reads its view model's passcodeState. It then runs
 * three rounds on one watch: two different entries, two equal entries, then removal. typedPasscode
 * holds the two entries the watch gives for the next set attempt, so it is changed between rounds.
 */
package watchsettings

import androidx.lifecycle.ViewModelProvider
import com.galtaren.android.thv3.security.Thv3SecurityActivity
import com.galtaren.android.thv3.security.Thv3SecurityViewModel
import com.galtaren.data.thv3.model.Thv3PasscodeState
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import watchhome.waitUntil

/** Passcode security, from the watch's home: set (the wearer types it twice on the watch) and removed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsPasscodeTest : SettingsScreenTest() {
    @Test
    fun passcodeTypedTwiceDifferentlyIsNotSetAndTheSameTwiceIsSetThenRemoved() {
        // The entries differ, so the first round must end in CANCEL_FROM_WATCH with no passcode
        // stored.
        val watch = WatchStandIn().apply { typedPasscode = listOf("1111", "2222") }
        val activity = open<Thv3SecurityActivity>(watch) { Thv3SecurityActivity.createIntent(app, it) }
        // ViewModelProvider on the activity returns the instance scoped to it, so this is the
        // state the screen itself updates.
        val state = ViewModelProvider(activity)[Thv3SecurityViewModel::class.java].passcodeState
        activity.tapWhenShown("Lock the watch with a passcode")
        waitUntil { state.value?.peekContent() == Thv3PasscodeState.CANCEL_FROM_WATCH }
        assertNull(watch.passcode)
        // Equal entries for the second tap, so this round must store "1234".
        watch.typedPasscode = listOf("1234", "1234")
        activity.tapWhenShown("Lock the watch with a passcode")
        waitUntil { watch.passcode == "1234" && state.value?.peekContent() == Thv3PasscodeState.ACTIVATED }
        // With a passcode set, the same row leads to "Remove the passcode".
        listOf("Lock the watch with a passcode", "Remove the passcode").forEach { activity.tapWhenShown(it) }
        waitUntil { watch.passcode == null && state.value?.peekContent() == Thv3PasscodeState.DEACTIVATED }
    }
}
