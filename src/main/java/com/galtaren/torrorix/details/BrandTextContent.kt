/*
 * Shows a transparent toolbar with a fixed title, sending the navigation click to
 * footerActions.firstAction and the action click to footerActions.secondAction.
 */
package com.galtaren.torrorix.details

import androidx.compose.runtime.Composable
import app.style.card.transparentToolbarWithSubtitle
import epv3.details.FooterActions

class BrandTextContent(val footerActions: FooterActions) {
    @Composable
    fun renderContent() {
        transparentToolbarWithSubtitle(
            title = "EXAMPLE MAISON",
            navigationClick = FirstActionCallback(footerActions),
            actionClick = SecondActionCallback(footerActions)
        )
    }
}
