package scratch

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.torrorix.pairing.Epv3PairingActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.InRange
import start.StartApp

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScratchPairing {
    @Before fun b() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun a() { BackendServer.stop() }

    private fun call(name: String, vararg args: Any?): Any? {
        val c = StartApp.Companion::class.java
        val m = c.declaredMethods.first { it.name == name && it.parameterCount == args.size }
        m.isAccessible = true
        return m.invoke(StartApp.Companion, *args)
    }

    @Test fun pair() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // prime like run()
        try { StartApp.run(link = "lvconnect://nothing") } catch (e: Throwable) { println("prime: $e") }
        InRange.put(listOf("earphones"))
        val device = Epv3Device("EPV3", InRange.EARPHONES, null, null, "", 0L, false)
        val intent = Epv3PairingActivity.createIntent(app, device)
        call("follow", intent)
        for (t in (System.getProperty("scratch.tap") ?: "Pair").split(";")) {
            println("tap: $t")
            call("tap", call("topWindow"), t)
            (call("settle") as Intent?)?.let { call("follow", it) } ?: call("shoot")
        }
        InRange.clear()
    }
}
