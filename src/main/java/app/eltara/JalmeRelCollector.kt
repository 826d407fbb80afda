package app.eltara

/**
 * Returns immediately for true and false alike and keeps no state.
 */
internal class JalmeRelCollector : suspend (Boolean) -> Unit {
    // Each emitted value is ignored.
    override suspend fun invoke(value: Boolean) { }
}
