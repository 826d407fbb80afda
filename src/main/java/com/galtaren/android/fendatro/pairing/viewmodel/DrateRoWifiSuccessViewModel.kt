/*
 * Exposes a SpeakerPairingTracker as a public property and adds no behaviour of its own.
 */
package com.galtaren.android.fendatro.pairing.viewmodel

import app.viewmodel.DisposableViewModel
import app.watch.tracking.SpeakerPairingTracker

class DrateRoWifiSuccessViewModel(
    val drateRoTracker: SpeakerPairingTracker,
) : DisposableViewModel()
