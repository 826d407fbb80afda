package start

import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Taps of a start run (-Dstart.tap), run the way the README's start command runs them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTapsTest {

    @Before
    fun startBackend() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After
    fun stopBackend() {
        BackendServer.stop()
    }

    /** With no backend the sync fails; a tap on Retry starts the sync again, which fails again. */
    @Test
    fun retryOnTheSyncErrorScreenStartsTheSyncAgain() {
        BackendServer.stop()
        val run = StartApp.run(taps = listOf("Retry"))
        assertEquals(listOf("SplashScreenActivity", "SyncErrorActivity", "SplashScreenActivity", "SyncErrorActivity"), run.screens)
        assertTrue("Retry" in run.texts)
    }
}
