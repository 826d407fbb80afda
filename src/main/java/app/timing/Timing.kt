package app.timing

object Timing {
    /** Runs [block] and gives the time it took in milliseconds. */
    inline fun measureMillis(block: () -> Unit): Double {
        val start = System.nanoTime()
        block()
        return (System.nanoTime() - start) / 1_000_000.0
    }
}
