/*
 * Two composables for the earphones' details screen. The toolbar gives BrandTextContent a
 * FooterActions whose callbacks forward to screenActions. The icon wrapper swaps in a grey pair of
 * colours when inactive and passes everything else on. Because it requires isInactive, its inner
 * call resolves to the imported function, not to itself.
 */
package com.galtaren.torrorix.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Modifier
import app.style.card.composeGradientIconRes
import epv3.details.FooterActions
import epv3ui.Epv3DetailsScreenActions

/** The details screen's brand toolbar: its navigation opens my devices, its action the profile. */
@Composable
internal fun Epv3DetailsTopBar(screenActions: Epv3DetailsScreenActions) =
    BrandTextContent(object : FooterActions {
        // firstAction maps to openMyDevices and secondAction to openProfile; swapping these swaps
        // what the toolbar does.
        override fun firstAction() = screenActions.openMyDevices()
        override fun secondAction() = screenActions.openProfile()
    }).renderContent()

/** A gradient icon that is drawn in grey while [isInactive]. */
@Composable
internal fun composeGradientIconRes(
    resId: Int,
    strokeWidth: Float,
    colors: List<Int>,
    modifier: Modifier,
    contentDescription: String?,
    contentScale: ContentScale,
    isInactive: Boolean,
) = composeGradientIconRes(
    resId = resId,
    strokeWidth = strokeWidth,
    colors = if (isInactive) INACTIVE_COLORS else colors,
    modifier = modifier,
    contentDescription = contentDescription,
    contentScale = contentScale,
)

/**
 * ARGB ints, the form the colors parameter takes: a gradient from grey to dark grey.
 */
private val INACTIVE_COLORS = listOf(Color.Gray.toArgb(), Color.DarkGray.toArgb())
