/*
 * One tutorial step: the circle label and the text shown below it.
 */
package app.dradefen.tutorial

data class DradeFenComposeTutorialStep(
    val stepCircleTitle: String,
    val stepContent: String,
)
