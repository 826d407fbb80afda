package app.pairing.hilt2

/**
 * Only forwards to onNextClick and never navigates within this screen.
 */
@Suppress("ClassName")
internal class `NextClickAction`(private val actions: TimeZoneCallbacks): () -> Unit {
    override fun invoke(): Unit = actions.onNextClick()
}
