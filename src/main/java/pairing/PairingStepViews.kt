package pairing

import app.swipe.UiText
import com.galtaren.data.thv3.model.Thv3UserPairingStep
import pairing.ui.PairingStepView

/** The step with its progress, "3 / 8" for the third of the eight steps after the initial one. */
fun Thv3UserPairingStep.toStepView(): PairingStepView =
    PairingStepView(this, UiText.Simple("$ordinal / ${Thv3UserPairingStep.LAST_STEP_NUMBER}"))
