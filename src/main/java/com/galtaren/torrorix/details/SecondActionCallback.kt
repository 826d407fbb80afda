/*
 * Function object that passes each call on to actions.secondAction.
 */
package com.galtaren.torrorix.details

import epv3.details.FooterActions

class SecondActionCallback(
    private val actions: FooterActions
) : () -> Unit {
    override fun invoke() {
        actions.secondAction()
    }
}
