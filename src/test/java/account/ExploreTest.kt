package account

import backend.BackendServer
import com.galtaren.android.feature.video.presentation.VideoActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.StartApp

/** Explore the products, from the home: each product's presentation, and the presentation's video. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExploreTest {
    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() = BackendServer.stop()

    /** Swiping the list to each product and opening it shows that product's presentation (a page of the backend's for two). */
    @Test
    fun eachProductOpensItsPresentation() {
        val products = listOf("Connected watch", "Horizon speaker", "Wireless earphones", "Mini speaker")
        val shown = listOf("Canvas", "360° sound", "Discover the wireless earphones: their design, their sound and the app that goes with them.",
            "Discover the mini speaker: their design, their sound and the app that goes with them.")
        products.forEachIndexed { index, _ ->
            val taps = listOf("Explore the products") + products.take(index).map { "swipe:$it" } + "Find out more"
            val texts = StartApp.run(taps = taps).texts
            assertTrue(texts.toString(), shown[index] in texts)
        }
    }

    /** The watch presentation's video plays the media file that the video service names, to its end. */
    @Test
    fun presentationVideoPlaysToItsEnd() {
        val run = StartApp.run(taps = listOf("Explore the products", "Find out more", "Play the video"))
        val player = run.activities.filterIsInstance<VideoActivity>().single()
        assertTrue("the player finishes when the video has ended", player.isFinishing)
    }
}
