package app.style.card

// Accepts every state change of the swipeable state
internal object TrueBooleanMapper : (Boolean) -> Boolean {
    /**
     * The proposed value is ignored, so no swipe target is ever refused.
     */
    override fun invoke(value: Boolean): Boolean {
        return true
    }
}
