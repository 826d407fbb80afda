package com.galtaren.android.fendatro.details

import a1.s0_2

/**
 * Reads the flag on every call; nothing is cached between calls.
 */
private class SpeakerFlagReader(private val settings: s0_2) : () -> Boolean {
    override fun invoke(): Boolean = settings.o()
}
