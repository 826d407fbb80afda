/*
 * Loads the gradient themes from the app's raw resource through GradientThemeLoader and checks
 * each theme. Its id must equal its list position, its single tone must be its first colour, and
 * every colour must start with #.
 */
package watchface

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import thv3.usecase.GradientThemeLoader

@RunWith(RobolectricTestRunner::class)
class GradientThemeLoaderTest {
    @Test
    fun themesFromRawResourceGetIndexIdsAndHashColors() {
        val themes = GradientThemeLoader(ApplicationProvider.getApplicationContext()).loadGradientThemes()
        // Checked first so that the per-theme checks cannot pass on an empty list.
        assertTrue(themes.isNotEmpty())
        themes.forEachIndexed { index, theme ->
            assertEquals(index, theme.id)
            assertEquals(theme.colors.first(), theme.singleToneColor)
            assertTrue(theme.colors.all { it.startsWith("#") })
        }
    }
}
