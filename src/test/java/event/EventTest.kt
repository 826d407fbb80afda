package event

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EventTest {

    @Test
    fun contentIsHandedOutOnceButCanStillBePeeked() {
        val event = Event("paired")

        assertEquals("paired", event.getContentIfNotHandled())
        assertNull(event.getContentIfNotHandled())
        assertEquals("paired", event.peekContent())
    }
}
