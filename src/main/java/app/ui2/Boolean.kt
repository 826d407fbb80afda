/*
 * Runs a block only when a nullable Boolean or a predicate is true.
 */
package app.ui2

fun <T> Boolean?.ifTrue(block: () -> T?): T? = takeIf { this == true }?.let { block() }
fun <T> (() -> Boolean).runIf(block: () -> T?): T? = invoke().ifTrue(block)
