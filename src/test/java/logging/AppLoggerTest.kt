package logging

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import timber.log.Timber

class AppLoggerTest {

    private val lines = mutableListOf<String>()

    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun taggedLoggerWritesUnderItsTagWithTheThrowable() {
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                lines += "$priority $tag ${t?.message} ${message.lineSequence().first()}"
            }
        })
        AppLogger.tag("Sync").error(IllegalStateException("boom"), "failed")
        AppLogger.trace("send", "a" to 1, "b" to null)

        assertEquals(listOf("6 Sync boom failed", "2 null null send: a=1, b=null"), lines)
    }
}
