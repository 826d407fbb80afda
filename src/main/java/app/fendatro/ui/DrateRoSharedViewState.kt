/*
 * Mutable loading flag shared by DrateRo screens, false by default.
 */
package app.fendatro.ui

data class DrateRoSharedViewState(var loading: Boolean = false)
