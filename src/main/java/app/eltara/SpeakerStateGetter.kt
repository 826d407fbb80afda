package app.eltara

import a1.s0_2

/**
 * Calls state.o() on every invocation, so callers always get a fresh result.
 */
internal class SpeakerStateGetter(private val state: s0_2) : () -> Boolean {
    override fun invoke(): Boolean = state.o()
}
