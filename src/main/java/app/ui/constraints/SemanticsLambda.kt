package app.ui.constraints

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import f3.x_2
import f3.z_2

class SemanticsLambda(
    private val provider: x_2
) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Forwards the semantics receiver and the stored provider to z_2.a.
     */
    override fun invoke(obj: SemanticsPropertyReceiver) {
        z_2.a(obj, provider)
    }
}
