package pairing.ui

import app.swipe.UiText
import com.galtaren.data.thv3.model.Thv3UserPairingStep

/** A user pairing step as the screen shows it: the step and the text under the loader. */
data class PairingStepView(
    val step: Thv3UserPairingStep,
    val humanValue: UiText,
)
