/*
 * Function object that passes each call on to actions.firstAction.
 */
package com.galtaren.torrorix.details

import epv3.details.FooterActions

class FirstActionCallback(
    private val actions: FooterActions
) : () -> Unit {
    override fun invoke() {
        actions.firstAction()
    }
}
