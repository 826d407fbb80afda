/*
 * Reports whether the current destination equals the details destination.
 */
package com.galtaren.android.dradefen.details

import dradefen.details.DradeFenDestination

internal object DetailsTabPredicate : () -> Boolean {

    override fun invoke() = getCurrentDestination() == DradeFenDestination.DETAILS
}
