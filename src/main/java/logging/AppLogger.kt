package logging

import timber.log.Timber

/**
 * The app's single entry point for logging. Every call goes to Timber: the plain calls use Timber's
 * own tag, the calls that name a tag (`tag(...)`, `debugWithTag(...)`, `log(tag, message)` ...) set
 * it for that one message.
 */
object AppLogger {

    /**
     * Writes to Timber under a fixed tag, or under Timber's own tag when [tag] is null.
     */
    class Tree internal constructor(private val tag: String?) {

        private fun timber(explicitTag: String? = tag): Timber.Tree =
            if (explicitTag != null) Timber.tag(explicitTag) else Timber.Forest

        fun tag(tag: String): Tree = Tree(tag)

        fun log(message: String) = timber().d(message)

        fun log(t: Throwable?, message: String) = timber().d(t, message)

        fun logThrowable(t: Throwable?, message: String) = timber().d(t, message)

        fun print(t: Throwable?, message: String) = timber().d(t, message)

        fun debug(message: String) = timber().d(message)

        fun debug(tag: String, message: String) = timber(tag).d(message)

        fun debug(t: Throwable?, message: String) = timber().d(t, message)

        fun d(t: Throwable?, message: String) = timber().d(t, message)

        fun info(message: String) = timber().i(message)

        fun warn(message: String) = timber().w(message)

        fun error(message: String) = timber().e(message)

        fun error(t: Throwable?, message: String) = timber().e(t, message)

        fun e(t: Throwable?, message: String) = timber().e(t, message)
    }

    /** Logs under Timber's own tag. */
    val tree = Tree(null)

    val logger: Tree get() = tree

    val logTree: Tree get() = tree

    fun tag(tag: String): Tree = Tree(tag)

    fun forTag(tag: String): Tree = Tree(tag)

    fun withTag(tag: String): Tree = Tree(tag)

    fun log(message: String) = tree.log(message)

    fun log(tag: String, message: String) = Timber.tag(tag).d(message)

    fun log(message: String, t: Throwable?) = Timber.d(t, message)

    fun logMessage(message: String) = tree.log(message)

    fun debug(message: String) = tree.debug(message)

    fun debug(tag: String, message: String) = Timber.tag(tag).d(message)

    fun debugWithTag(tag: String, message: String) = Timber.tag(tag).d(message)

    fun d(message: String) = Timber.d(message)

    fun d(tag: String, message: String) = Timber.tag(tag).d(message)

    /** Logs the message followed by the pairs as "message: a=1, b=2". */
    fun trace(message: String, vararg pairs: Pair<String, Any?>) =
        Timber.v(pairs.joinToString(", ", prefix = "$message: ") { (key, value) -> "$key=$value" })

    fun info(message: String) = tree.info(message)

    fun info(tag: String, message: String) = Timber.tag(tag).i(message)

    fun i(message: String) = Timber.i(message)

    fun logI(message: String) = Timber.i(message)

    fun warn(message: String) = tree.warn(message)

    fun warning(message: String) = Timber.w(message)

    fun w(message: String) = Timber.w(message)

    fun error(message: String) = tree.error(message)

    fun error(tag: String, message: String, t: Throwable?) = Timber.tag(tag).e(t, message)

    fun logError(message: String) = Timber.e(message)

    fun e(message: String) = Timber.e(message)

    fun e(message: String, t: Throwable?) = Timber.e(t, message)
}
