package start

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import java.io.File
import org.junit.After
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app the way the launcher (or a link, -Dstart.link=lvconnect://...) does: the
 * application comes from the manifest, the first activity from the launch intent, every further
 * one from the intents the app starts. Each screen that comes up is drawn to
 * target/screens/NN-Name.png (-Dstart.out) and its texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Before
    fun startBackend() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After
    fun stopBackend() {
        BackendServer.stop()
    }

    @Test
    fun start() {
        val screens = runStart(System.getProperty("start.link"))
        println("start: " + screens.joinToString(" -> "))
    }

    companion object {
        private val app get() = ApplicationProvider.getApplicationContext<Application>()

        /** The texts of the last screen that came up. */
        var lastTexts: List<String> = emptyList()

        /** The intent the host sends: the link as a VIEW intent, else the launcher's. */
        fun launchIntent(link: String?): Intent =
            if (link.isNullOrEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            else Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)

        /** The name of the manifest activity the intent reaches, or null when none takes it. */
        fun activityName(intent: Intent): String? = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name

        /** The activity class of that name, or null when that class is not in this build. */
        @Suppress("UNCHECKED_CAST")
        fun activityClass(name: String): Class<out Activity>? = try {
            Class.forName(name) as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            null
        }

        /**
         * Runs the start and returns the simple names of the screens that came up, in order. Stops
         * when no activity starts for start.wait ms (5000), or after 10 screens.
         */
        fun runStart(link: String?): List<String> {
            // As Android does, a service that the app binds is created and its binder handed over.
            System.setProperty("robolectric.bindRealServices", "true")
            // The runtime permissions that the manifest asks for stand granted, as after the user's
            // first answer.
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
                ?.let { shadowOf(app).grantPermissions(*it) }
            // The phone's Bluetooth is on.
            shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
            val first = launchIntent(link)
            val firstName = activityName(first) ?: error("no activity of the manifest takes $first")
            assumeTrue("$firstName is not in this build", activityClass(firstName) != null)
            val out = File(System.getProperty("start.out", "target/screens")).apply { mkdirs() }
            val wait = System.getProperty("start.wait", "5000").toLong()
            val screens = mutableListOf<String>()
            var intent: Intent? = first
            while (intent != null && screens.size < 10) {
                val name = activityName(intent) ?: error("no activity of the manifest takes $intent")
                val cls = activityClass(name) ?: error("$name is not in this build")
                val activity = Robolectric.buildActivity(cls, intent).setup().get()
                intent = settle(wait)
                screens += cls.simpleName
                shoot(activity, File(out, "%02d-%s.png".format(screens.size, cls.simpleName)))
            }
            return screens
        }

        /** Runs the main looper until the app starts an activity or nothing happens for [wait] ms. */
        private fun settle(wait: Long): Intent? {
            val end = System.currentTimeMillis() + wait
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                val started = shadowOf(app).nextStartedActivity
                // Screens of other apps and of the system (settings, stores) are not followed.
                if (started != null && activityName(started) != null) return started
                if (started != null) println("outside the app: $started")
                Thread.sleep(50)
            }
            return null
        }

        private fun shoot(activity: Activity, file: File) {
            val root = activity.window.decorView
            val w = root.width.takeIf { it > 0 } ?: activity.resources.displayMetrics.widthPixels
            val h = root.height.takeIf { it > 0 } ?: activity.resources.displayMetrics.heightPixels
            if (root.width == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, w, h)
            }
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen ${activity.javaClass.simpleName} -> $file")
            lastTexts = texts(root)
            lastTexts.forEach { println("  text: $it") }
        }

        /** The texts on screen: TextViews and the text of Compose nodes. */
        fun texts(view: View): List<String> = when {
            view is RootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun composeTexts(node: SemanticsNode): List<String> =
            (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                node.children.flatMap { composeTexts(it) }
    }
}
