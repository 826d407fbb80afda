/*
 * Singleton () -> Unit that does nothing, for callbacks needing no action.
 */
package telteren

object NoOpAction : () -> Unit {
    override fun invoke() {}

}
