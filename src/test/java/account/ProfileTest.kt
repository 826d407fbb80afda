package account

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di2.AppDatabaseProvider
import app.di2.AppDbUserProfileProvider
import app.user.UserProfileEntity
import backend.BackendServer
import com.galtaren.data.auth.store.AuthStore
import com.google.gson.Gson
import mapper.db.PhotosDBEntityMapper
import mapper.db.UrlsDBEntityMapper
import mapper.db.UserProfileDBEntityMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.StartApp
import kotlin.concurrent.thread

/** The user profile's log out and account deletion, each confirmed in its sheet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
    private val auth get() = AuthStore(ApplicationProvider.getApplicationContext<Application>())

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() { BackendServer.stop(); System.clearProperty(BackendServer.DATA_PROPERTY) }

    @Test
    fun logOutForgetsTheSession() {
        StartApp.run(taps = listOf("My profile", "Sign in"))
        val run = StartApp.run(taps = listOf("My profile", "Log out", "Log out#3"))
        assertFalse(auth.hasCredentials())
        assertEquals("MyHomeActivity", run.screens.last())
    }

    /** A member without shared watches deletes the account: the backend accepts, the app signs out. */
    @Test
    fun accountDeletionAcceptedSignsOut() {
        StartApp.run(taps = listOf("My profile", "Create an account"))
        StartApp.run(taps = listOf("My profile", "Delete my account", "Delete my account#2"))
        assertFalse(auth.hasCredentials())
        assertTrue(StartApp.run(taps = listOf("My profile")).texts.contains("Sign in"))
    }

    /** The backend refuses a deletion whose session has expired: the user stays signed in, on the profile. */
    @Test
    fun accountDeletionRefusedKeepsTheUser() {
        startBackendWithShortSessions(2)
        StartApp.run(taps = listOf("My profile", "Create an account"))
        val run = StartApp.run(taps = listOf("My profile", "Delete my account", "Delete my account#2"))
        assertTrue(auth.hasCredentials())
        assertTrue(run.texts.toString(), "Member 3" in run.texts)
    }

    /** While watches are shared with the account, deletion is not offered. */
    @Test
    fun accountWithSharedWatchesCannotBeDeleted() {
        StartApp.run(taps = listOf("My profile", "Sign in"))
        val texts = StartApp.run(taps = listOf("My profile", "Delete my account")).texts
        assertTrue(texts.toString(), "Account cannot be deleted" in texts)
    }

    /** A profile that the sign-in service gives without photos or service URLs is stored and read back. */
    @Test
    fun aProfileWithoutPhotosOrUrlsReadsBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val dao = AppDbUserProfileProvider.provideUserProfileDao(AppDatabaseProvider.provideAppDatabase(app))
        val profile = Gson().fromJson("{\"user_id\":\"u1\"}", UserProfileEntity::class.java)
        var stored: String? = null
        // Room refuses the main thread, which a test runs on.
        thread {
            dao.saveUserProfile(UserProfileDBEntityMapper(PhotosDBEntityMapper(), UrlsDBEntityMapper()).toDBEntity(profile))
            stored = dao.getUserProfile()?.userId
        }.join()
        assertEquals("u1", stored)
    }
}
