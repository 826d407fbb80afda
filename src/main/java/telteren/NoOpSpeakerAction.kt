/*
 * Singleton no-argument action with an empty body; invoking it changes nothing.
 */
package telteren

object NoOpSpeakerAction : () -> Unit {
    override fun invoke() {}
}
