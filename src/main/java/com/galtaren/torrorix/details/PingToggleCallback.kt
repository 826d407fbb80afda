/*
 * Starts the ping UI when the captured pingState is Idle and stops it for any other state. The
 * state is fixed when the object is built.
 */
package com.galtaren.torrorix.details

import epv3.details.Epv3DetailsActions

class PingToggleCallback(
    private val pingState: Epv3DetailsViewModel.PingState,
    private val actions: Epv3DetailsActions
) : () -> Unit {
    override fun invoke() {
        (if (pingState is Epv3DetailsViewModel.PingState.Idle) {
            { actions.startPingUi() }
        } else {
            { actions.stopPingUi() }
        }).invoke()
    }
}
