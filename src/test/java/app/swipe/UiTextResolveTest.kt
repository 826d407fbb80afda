/*
 * Checks that resolving a UiText.Multi concatenates every part's resolved text with no separator
 * between them.
 */
package app.swipe

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiTextResolveTest {

    @Test
    fun multiJoinsEachPartResolvedWithoutSeparator() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val text = UiText.Multi(listOf(UiText.Simple("["), UiText.Resource(android.R.string.ok), UiText.Simple("]")))

        // The expected text is built from the same platform string, so the check holds in any
        // locale.
        assertEquals("[" + context.getString(android.R.string.ok) + "]", text.resolve(context))
    }
}
