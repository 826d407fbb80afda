package account

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.data.auth.store.AuthStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.StartApp

/** Sign-in and registration from the home's profile action, through the sign-in service's stand-in pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInTest {
    private val auth get() = AuthStore(ApplicationProvider.getApplicationContext<Application>())

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() { BackendServer.stop(); System.clearProperty(BackendServer.DATA_PROPERTY) }

    /** The login page's redirect hands the session over; the profile then shows the signed-in user. */
    @Test
    fun signInShowsTheUserInTheProfile() {
        StartApp.run(taps = listOf("My profile", "Sign in"))
        assertEquals("005000000000001AAA", auth.getCredentials()?.userId)
        val texts = StartApp.run(taps = listOf("My profile")).texts
        assertTrue(texts.toString(), listOf("Claire", "Martin", "claire.martin@example.com").all { it in texts })
    }

    /** The register page signs a new member up and in. */
    @Test
    fun registerSignsTheNewMemberIn() {
        StartApp.run(taps = listOf("My profile", "Create an account"))
        val texts = StartApp.run(taps = listOf("My profile")).texts
        assertTrue(texts.toString(), listOf("New", "Member 3", "member3@example.com").all { it in texts })
    }

    /** An access token that has expired is exchanged for a new one with the refresh token, and the profile loads. */
    @Test
    fun expiredAccessTokenIsExchanged() {
        startBackendWithShortSessions(2)
        StartApp.run(taps = listOf("My profile", "Sign in"))
        val signInToken = auth.getAccessToken()
        Thread.sleep(2500)
        val texts = StartApp.run(taps = listOf("My profile")).texts
        assertTrue(texts.toString(), "Claire" in texts)
        assertNotEquals(signInToken, auth.getAccessToken())
        assertTrue(auth.hasCredentials())
    }
}
