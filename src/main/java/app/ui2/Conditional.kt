package app.ui2

/**
 * Runs [block] and returns its result if [isDebug] returns true, else returns null.
 */
fun <T> runIfDebug(isDebug: () -> Boolean = { false }, block: () -> T?) = isDebug.runIf(block)

/**
 * enabled is captured when called; block runs only if it is true.
 */
fun <T> runIfEnabled(enabled: Boolean, block: () -> T?) = runIfDebug(isDebug = { enabled }, block)
