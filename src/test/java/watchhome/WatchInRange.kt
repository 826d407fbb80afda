package watchhome

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import java.time.Duration
import java.util.UUID
import kotlin.concurrent.thread
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import standin.watch.WatchStandIn
import start.StartApp

/** The watch saved through the app's own device store, and the stand-in answering its link. */
fun watchInRange(app: Application, device: Thv3Device, watch: WatchStandIn = WatchStandIn()): WatchStandIn {
    // As on the phone, the services that the app binds are created.
    System.setProperty("robolectric.bindRealServices", "true")
    // The phone's media player plays the app's sounds (Robolectric's wants each one's length; one
    // longer than the test, as in StartApp).
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(Int.MAX_VALUE, 0) }
    thread {
        AppDbBleDeviceProvider.provideBleDeviceStore(AppDatabaseProvider.provideAppDatabase(app))
            .save(Thv3DeviceEntityMapper().transformToDB(device))
    }.join()
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
    val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    shadowOf(adapter).setEnabled(true)
    val remote = adapter.getRemoteDevice(device.bleAddress)
    shadowOf(remote).setBondState(BluetoothDevice.BOND_BONDED)
    val socket = remote.createRfcommSocketToServiceRecord(UUID.randomUUID())
    watch.attach(shadowOf(socket).outputStreamSink, shadowOf(socket).inputStreamFeeder)
    return watch
}

/** Runs the main looper with the clock going, and the frames of the screens shown, until [done] holds (20 s at most), and checks it. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        StartApp.frame()
    }
    assertTrue(done())
}

/** The texts on the activity's screen. */
fun Activity.texts(): List<String> = StartApp.texts(window.decorView)

/** Taps the Compose node whose text is [text], as a finger would. */
fun Activity.tap(text: String) {
    fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
    fun find(node: SemanticsNode): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: node.children.firstNotNullOfOrNull { find(it) }
    val node = roots(window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        ?: error("no $text on screen")
    generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!.invoke()
}
