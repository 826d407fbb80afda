package app.legal2

/**
 * Actions the environment list screen sends back to its handler.
 */
interface EnvironmentListCallbacks {
    fun onRefresh()
    fun onRetry()
    fun onDismiss()
    fun onClose()
}
