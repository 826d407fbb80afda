package com.galtaren.torrorix.settings

import a1.s0_2

/**
 * Reads o() on every call; the result is never cached.
 */
private class ReadFlagAction(
    private val settingsViewModel: s0_2) : () -> Boolean {
    override fun invoke(): Boolean {
        return settingsViewModel.o()
    }
}
