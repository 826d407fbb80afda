package gdpr

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import app.user.repository.UserRepository
import app.user.repository.UserRepository2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers.setField
import sun.misc.Unsafe
import user.ShouldDisplayGdprUseCase
import vs.RegionInfo

/** The GDPR dialog is asked for in the EU only. */
@RunWith(RobolectricTestRunner::class)
class ShouldDisplayGdprTest {
    @Test
    fun shownOnFirstRunInEuOnly() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Only what the GDPR rule reads is set: region and preferences.
        val helper = blank(UserRepository::class.java)
        setField(helper, "localeManager", RegionInfo(context))
        setField(helper, "sharedPrefsManager", AppPreferences(context))
        val repository = blank(UserRepository2::class.java)
        setField(repository, "userBusinessHelper", helper)
        val useCase = ShouldDisplayGdprUseCase(repository)

        RuntimeEnvironment.setQualifiers("en-rUS")
        assertFalse(useCase.fetch().shouldDisplayGdpr)
        RuntimeEnvironment.setQualifiers("fr-rFR")
        assertTrue(useCase.fetch().shouldDisplayGdpr)
    }

    /** An instance whose constructor is not run, for collaborators the rule never touches. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> blank(type: Class<T>): T {
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        return unsafe.allocateInstance(type) as T
    }
}
