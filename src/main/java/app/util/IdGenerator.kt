package app.util

import java.util.concurrent.atomic.AtomicLong

/**
 * Hands out increasing ids, starting at 1, safe to call from several threads.
 */
class IdGenerator {

    private val lastId = AtomicLong()

    fun nextId(): Long = lastId.incrementAndGet()
}
