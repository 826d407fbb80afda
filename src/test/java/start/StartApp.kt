package start

import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import backend.BackendServer
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread
import kotlin.coroutines.ContinuationInterceptor
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock

/**
 * Starts the app the way the launcher (or a link, -Dstart.link=lvconnect://...) does: the
 * application comes from the manifest, the first activity from the launch intent, every further
 * one from the intents the app starts. Then it taps, in order, each text of -Dstart.tap="A;B" as a
 * finger would, with the stand-ins of -Dstart.devices=watch,earphones,horizon,minispeaker in the
 * phone's Bluetooth range ([InRange]) and the pages of its web views fetched ([WebPages]). Each
 * screen that comes up is drawn to target/screens/NN-Name.png (-Dstart.out) and its texts are
 * printed.
 *
 * From a test: `StartApp.run(link, taps, devices)` does the same and gives a [Run]; the test class
 * runs with RobolectricTestRunner and GraphicsMode NATIVE and starts the backend replacement
 * (BackendServer.start) as this class does. The stand-ins of the run stay readable in [InRange]
 * (out of range) until the next run.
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
        fun list(name: String, separator: String) =
            System.getProperty(name).orEmpty().split(separator).map { it.trim() }.filter { it.isNotEmpty() }
        val run = run(System.getProperty("start.link"), list("start.tap", ";"), list("start.devices", ","))
        println("start: " + run.screens.joinToString(" -> "))
    }

    /**
     * What a run gives: the names of the screens that came up, in order, the texts of the last, the
     * activities that the run started (finished ones too), and the texts of each screen.
     */
    class Run(val screens: List<String>, val texts: List<String>, val activities: List<Activity> = emptyList(),
              val shown: List<List<String>> = emptyList())

    companion object {
        private val app get() = ApplicationProvider.getApplicationContext<Application>()
        private val activities = mutableListOf<Activity>()
        private val controllers = mutableListOf<ActivityController<out Activity>>()
        private val screens = mutableListOf<String>()
        private val shown = mutableListOf<List<String>>()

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

        /** Runs the start from the launcher or [link] and returns the simple names of the screens that came up. */
        fun runStart(link: String?): List<String> = run(link).screens

        /**
         * Runs the start from the launcher (or [link]) with [devices] in range, then taps each of
         * [taps] in order. After the start and after each tap, activities that the app starts are
         * followed until none starts for start.wait ms (5000), ten at most; a tap that starts none
         * gives the screen on top (a dialog, a sheet, a new fragment). A text that no shown view or
         * Compose node has fails the run with an IllegalStateException naming it.
         */
        fun run(link: String? = null, taps: List<String> = emptyList(), devices: List<String> = emptyList()): Run =
            run(launchIntent(link), taps, devices)

        /** The same from [first], an intent the app itself sends (a screen that another part opens). */
        fun run(first: Intent, taps: List<String> = emptyList(), devices: List<String> = emptyList()): Run {
            // As Android does, a service that the app binds is created and its binder handed over.
            System.setProperty("robolectric.bindRealServices", "true")
            // The runtime permissions that the manifest asks for stand granted, as after the user's
            // first answer.
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
                ?.let { shadowOf(app).grantPermissions(*it) }
            // The phone sets its date and time from the network.
            android.provider.Settings.Global.putInt(app.contentResolver, android.provider.Settings.Global.AUTO_TIME, 1)
            // The phone's Bluetooth is on.
            shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
            // The phone is online: its network reaches the internet (the backend replacement).
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
            // The phone plays the sounds that the app gives its media player. Robolectric's player wants
            // each one's length: one longer than any run's clock, since each loop of a looping sound
            // would double the player's pending events.
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(Int.MAX_VALUE, 0) }
            // The app's screens are in front: its process is in the foreground.
            shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo(
                app.packageName, android.os.Process.myPid(), arrayOf(app.packageName)).apply { importance = IMPORTANCE_FOREGROUND }))
            wakeComposeDispatcher()
            val firstName = activityName(first) ?: error("no activity of the manifest takes $first")
            activityClass(firstName) ?: error("$firstName is not in this build")
            controllers.clear()
            activities.clear()
            screens.clear()
            shown.clear()
            InRange.put(devices)
            OtherApps.install(System.getProperty("start.apps").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() })
            try {
                follow(first)
                for (text in taps) {
                    println("tap: $text")
                    tapShown(text)
                    settle()?.let { follow(it) } ?: shoot()
                }
                watchRequests()
                Phone.play(System.getProperty("start.phone").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() })
            } finally {
                InRange.clear()
            }
            return Run(screens.toList(), lastTexts, activities.toList(), shown.toList())
        }

        /**
         * Taps [text] on the screen that the last run left on top (after a test has moved the app
         * on itself, say to a destination no tap reaches) and follows what the app starts, as a tap
         * of a run does.
         */
        fun tap(text: String): Run {
            println("tap: $text")
            tapShown(text)
            settle()?.let { follow(it) } ?: shoot()
            return Run(screens.toList(), lastTexts, activities.toList(), shown.toList())
        }

        /** Notifications drawn so far. */
        private val notified = mutableListOf<Notification>()

        /**
         * Once the app is linked to the watch in range, its wearer makes each request of
         * -Dstart.watch=pingmyphone,wifi,... (the stand-in's request); then -Dstart.hours pass on the
         * phone's clock, so that the work the app scheduled comes due. After each, the screen or the
         * notification that the app shows is drawn.
         */
        private fun watchRequests() {
            val requests = System.getProperty("start.watch").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
            val hours = System.getProperty("start.hours")?.toLong()
            notified.clear()
            notified += shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            if (requests.isNotEmpty()) {
                val watch = InRange.watch ?: error("start.watch: no watch in range")
                val end = System.currentTimeMillis() + System.getProperty("start.wait", "5000").toLong()
                while (!watch.linked && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(50)
                }
                check(watch.linked) { "start.watch: the app did not link to the watch" }
            }
            fun show() {
                val started = settle()
                val posted = shootNotifications()
                if (started != null) follow(started) else if (!posted) shoot()
            }
            for (request in requests) {
                println("watch: $request")
                InRange.watch!!.request(request)
                show()
            }
            hours?.let {
                println("later: $it hours")
                val later = Duration.ofHours(it)
                ShadowSystemClock.advanceBy(later)
                // WorkManager reads the wall clock: each work of the app stands enqueued that much
                // earlier, and WorkManager schedules again, as after a change of the phone's time.
                val work = WorkManagerImpl.getInstance(app)
                thread {
                    val specs = work.workDatabase.workSpecDao()
                    specs.getAllUnfinishedWork().forEach { id -> specs.setLastEnqueueTime(id, specs.getWorkSpec(id)!!.lastEnqueueTime - later.toMillis()) }
                    work.rescheduleEligibleWork()
                }.join()
                show()
            }
        }

        /** Draws each notification that the app has posted since the last drawn, as the phone shows it; true when there was one. */
        private fun shootNotifications(): Boolean {
            val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.filter { n -> notified.none { it === n } }
            val windows = app.getSystemService(WindowManager::class.java)!!
            for (notification in posted) {
                notified += notification
                val shade = FrameLayout(app)
                // Its time is set on the clock that Robolectric gives Android's views: it was posted just now.
                shade.addView(Notification.Builder.recoverBuilder(app, notification).setWhen(SystemClock.uptimeMillis())
                    .createContentView().apply(app, shade))
                windows.addView(shade, WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY))
                shadowOf(Looper.getMainLooper()).idle()
                shoot(shade, "Notification")
                windows.removeView(shade)
            }
            return posted.isNotEmpty()
        }

        /**
         * Robolectric empties the main looper after each test, and with it the dispatch that
         * Compose's main dispatcher (one for the whole JVM) may have posted and still waits for:
         * it would then queue every later task forever, and no screen would load or recompose
         * again. This posts that dispatch anew.
         */
        private fun wakeComposeDispatcher() {
            val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
            val callback = field("dispatchCallback").get(dispatcher)
            if (field("scheduledTrampolineDispatch").getBoolean(dispatcher)) Handler(Looper.getMainLooper()).post(callback as Runnable)
            if (field("scheduledFrameDispatch").getBoolean(dispatcher)) dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
        }

        /**
         * The user leaves the app: the screens of the last run close (their view models stop their
         * work), so nothing of it reaches the devices of a test that comes after.
         */
        fun close() {
            controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
            controllers.clear()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Starts the activity of [first] and each one that the app starts after it. */
        private fun follow(first: Intent) {
            var intent: Intent? = first
            var count = 0
            while (intent != null && count++ < 10) {
                val name = activityName(intent) ?: error("no activity of the manifest takes $intent")
                val cls = activityClass(name) ?: error("$name is not in this build")
                val controller = Robolectric.buildActivity(cls, intent).setup()
                controllers += controller
                activities += controller.get()
                intent = settle()
                shoot()
            }
        }

        /**
         * Runs the main looper, its clock going with real time, until the app starts an activity or
         * nothing happens for start.wait ms.
         */
        private fun settle(): Intent? {
            val wait = System.getProperty("start.wait", "5000").toLong()
            var end = System.currentTimeMillis() + wait
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                InRange.answerChooser(activities)
                WebPages.play(activities)
                StartedServices.deliver(app)
                val started = shadowOf(app).nextStartedActivity
                // Screens of other apps and of the system (settings, stores) are not followed; those
                // that OtherApps plays answer, and the app's screen that they covered comes back.
                if (started != null && activityName(started) != null) return started
                if (started != null && OtherApps.answer(started, activities)) {
                    end = System.currentTimeMillis() + wait
                    controllers.lastOrNull { !it.get().isFinishing }?.pause()?.stop()?.restart()?.resume()
                } else if (started != null) println("outside the app: $started")
                Thread.sleep(50)
            }
            return null
        }

        /** The window on top: the last one shown, leaving out activities that have finished while others show. */
        private fun topWindow(): View {
            val shown = WindowManagerGlobal.getInstance().windowViews.filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
            // A dialog that an activity shows while it is created comes before the activity's own
            // window, and is on top of it all the same.
            val top = activities.lastOrNull { !it.isFinishing }?.window?.decorView
            val token = (top?.layoutParams as? WindowManager.LayoutParams)?.token
            if (token != null) shown.lastOrNull { it !== top && (it.layoutParams as? WindowManager.LayoutParams)?.token === token }?.let { return it }
            return shown.lastOrNull { view -> activities.none { it.isFinishing && it.window.decorView === view } }
                ?: shown.lastOrNull() ?: error("no window is shown")
        }

        private fun shoot(root: View = topWindow(), title: String? = null) {
            val name = title ?: activities.lastOrNull { it.window.decorView === root }?.javaClass?.simpleName
                ?: (root.layoutParams as? WindowManager.LayoutParams)?.title?.toString()?.substringAfterLast('.')
                    ?.takeIf { it.isNotBlank() } ?: "Window"
            screens += name
            val file = File(System.getProperty("start.out", "target/screens"), "%02d-%s.png".format(screens.size, name))
            file.parentFile.mkdirs()
            val metrics = app.resources.displayMetrics
            val w = root.width.takeIf { it > 0 } ?: metrics.widthPixels
            val h = root.height.takeIf { it > 0 } ?: metrics.heightPixels
            if (root.width == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, w, h)
            }
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen $name -> $file")
            lastTexts = texts(root)
            shown += lastTexts
            lastTexts.forEach { println("  text: $it") }
        }

        /**
         * Taps the first shown view or Compose node under [view] whose text or content description is
         * [text]; "TEXT#N" taps the N-th of them (a sheet's button that repeats a row's text), and
         * "swipe:TEXT" swipes a finger from right to left across the screen at that text's height
         * instead (to a pager's next page); "switch:TEXT" taps the Compose switch beside that text.
         */
        private fun tap(view: View, text: String): Boolean {
            val swipe = text.startsWith("swipe:")
            switchBeside = text.startsWith("switch:")
            val numbered = Regex("(.*)#(\\d+)").matchEntire(text.removePrefix("swipe:").removePrefix("switch:"))
            val label = numbered?.groupValues?.get(1) ?: text.removePrefix("swipe:").removePrefix("switch:")
            skip = (numbered?.groupValues?.get(2)?.toInt() ?: 1) - 1
            val action = find(view, label, swipe) ?: return false
            action()
            return true
        }

        /**
         * Taps [text] on the window on top once it shows it: as a person waits for a screen to fill
         * in, for start.wait ms at most.
         */
        private fun tapShown(text: String) {
            val end = System.currentTimeMillis() + System.getProperty("start.wait", "5000").toLong()
            while (!tap(topWindow(), text)) {
                if (System.currentTimeMillis() > end) error("start.tap: no shown view or Compose node reads \"$text\"")
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                frame()
                Thread.sleep(50)
            }
        }

        /**
         * What the phone's next frame does for the Compose screens shown: measures and lays them out
         * again. Robolectric draws no frame, and Compose lays out what changed only when it draws, so
         * the rows of a lazy list that fill in after the screen's first layout were never composed.
         */
        @OptIn(ExperimentalComposeUiApi::class)
        fun frame() {
            fun roots(view: View): List<RootForTest> = when (view) {
                is RootForTest -> listOf(view)
                is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
                else -> emptyList()
            }
            WindowManagerGlobal.getInstance().windowViews.filter { it.isAttachedToWindow }.flatMap { roots(it) }.forEach { it.measureAndLayoutForTest() }
        }

        /** How many more matches a tap passes over before the one it taps. */
        private var skip = 0

        /** Whether a tap goes to the switch beside its text ("switch:TEXT"). */
        private var switchBeside = false

        /** A finger moving from right to left across [root] at height [y] of its window. */
        private fun swipe(root: View, y: Float): () -> Unit = {
            val start = SystemClock.uptimeMillis()
            val width = root.rootView.width.toFloat()
            for (step in 0..11) {
                val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                val x = width * (0.9f - 0.7f * minOf(step, 10) / 10)
                val event = MotionEvent.obtain(start, start + step * 16L, action, x, y, 0)
                root.rootView.dispatchTouchEvent(event)
                event.recycle()
                // The app's main thread runs between the finger's moves, as on a phone.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            }
        }

        /** A click on the first match under [view] (on its clickable view or on its Compose node), or a swipe at its height. */
        private fun find(view: View, text: String, swipe: Boolean = false): (() -> Unit)? {
            if (!view.isShown) return null
            // A Compose root's nodes first, then the platform views it hosts (AndroidView).
            if (view is RootForTest) find(view, view.semanticsOwner.unmergedRootSemanticsNode, text, swipe)?.let { return it }
            if (((view is TextView && view.text.toString() == text) || view.contentDescription?.toString() == text) && skip-- == 0) {
                if (swipe) return swipe(view, IntArray(2).also { view.getLocationInWindow(it) }[1] + view.height / 2f)
                val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
                return { target.performClick() }
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text, swipe)?.let { return it }
            return null
        }

        /**
         * The node's own click action or its nearest clickable ancestor's, none while that is disabled;
         * with none, a touch in the middle of the node.
         */
        private fun find(root: View, node: SemanticsNode, text: String, swipe: Boolean): (() -> Unit)? {
            val labels = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            if (text in labels && node.layoutInfo.isPlaced && skip-- == 0) {
                if (swipe) return swipe(root, IntArray(2).also { root.getLocationInWindow(it) }[1] + node.boundsInRoot.center.y)
                if (switchBeside) return generateSequence(node) { it.parent }
                    .firstNotNullOfOrNull { row -> row.children.firstOrNull { SemanticsProperties.ToggleableState in it.config } }
                    ?.config?.getOrNull(SemanticsActions.OnClick)?.action?.let { action -> { action() } }
                val clickable = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
                // A disabled control takes no tap: the person waits for it to be enabled.
                if (clickable != null && SemanticsProperties.Disabled in clickable.config) return null
                val onClick = clickable?.config?.getOrNull(SemanticsActions.OnClick)
                if (onClick?.action != null) return { onClick.action!!.invoke() }
                val centre = node.boundsInRoot.center
                val location = IntArray(2).also { root.getLocationInWindow(it) }
                return {
                    val time = SystemClock.uptimeMillis()
                    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                        val event = MotionEvent.obtain(time, time, action, location[0] + centre.x, location[1] + centre.y, 0)
                        root.rootView.dispatchTouchEvent(event)
                        event.recycle()
                    }
                }
            }
            return node.children.firstNotNullOfOrNull { find(root, it, text, swipe) }
        }

        /** The texts on screen: TextViews and the text of Compose nodes. */
        fun texts(view: View): List<String> = when {
            view is RootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
            view is android.webkit.WebView -> WebPages.texts(view).filter { view.isShown }
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun composeTexts(node: SemanticsNode): List<String> =
            (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                node.children.flatMap { composeTexts(it) }
    }
}
