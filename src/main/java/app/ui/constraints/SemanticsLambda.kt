/*
 * Wraps a DesignInfoProvider as a block that runs on a SemanticsPropertyReceiver. The file-wide
 * suppression lets this code reference the library's non-public designInfoProvider members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.constraints

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Each call replaces whatever provider the receiver already held with the one given at
 * construction.
 */
class SemanticsLambda(
    private val provider: DesignInfoProvider
) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Sets the stored provider as the receiver's designInfoProvider.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = provider
    }
}
