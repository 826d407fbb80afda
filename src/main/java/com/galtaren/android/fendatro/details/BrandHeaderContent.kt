/*
 * Draws the details screen's top bar as a composable lambda: invoke hands the composer to Content,
 * which calls transparentToolbarWithSubtitle with a fixed title and the ic_my_home and
 * ic_account_lv drawables. Its leading action reaches onMyHomeClicked and its trailing action
 * reaches onProfileClicked, both on the same callbacks object.
 */
package com.galtaren.android.fendatro.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtaren.android.R
import app.style.card.transparentToolbarWithSubtitle
import fendatro.details.SpeakerDetailsCallbacks

private class BrandHeaderContent(private val callbacks: SpeakerDetailsCallbacks) : Function2<Composer, Int, Unit> {
    private fun Content(`$composer`: Composer, `$changed`: Int) {
        // The whole toolbar is skipped only when the masked flags equal 2 and the composer allows
        // skipping; for example changed 2 masks to 2 and may skip, while changed 3 masks to 3 and
        // redraws.
        if ((`$changed` and 0xb) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -957154495,
                    `$changed`,
                    -1,
                    "com.galtaren.android.fendatro.details.DrateRoDetailsContent.<anonymous>.<anonymous> (DrateRoDetailsScreen.kt:276)"
                )
            }
            transparentToolbarWithSubtitle(
                "MAISON ORELIA",
                null,
                R.drawable.ic_my_home,
                null,
                R.drawable.ic_account_lv,
                null,
                LeadingActionInvoker(callbacks),
                TrailingActionInvoker(callbacks),
                0L,
                null,
                false,
                `$composer`,
                24966,
                6,
                810
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        Content(p1, p2)
    }
}
