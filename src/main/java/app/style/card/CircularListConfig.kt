package app.style.card

/**
 * visibleItems must be above zero; updateConfig divides contentWidth by it.
 */
data class CircularListConfig(
    val contentWidth: Float = 0f,        // Visible width of the list
    val numItems: Int = 0,               // Total number of items
    val visibleItems: Int = 0,           // Number of items visible at once
    val circularFraction: Float = 1f,    // How circular the arrangement is
    val overshootItems: Int = 0,          // Additional items for overshoot
)
