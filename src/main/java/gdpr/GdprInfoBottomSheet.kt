package gdpr

class GdprInfoBottomSheet(
    val title: String,
    val subTitle: String
) {
    /**
     * Identity only: each tap's new sheet differs from the last, so GdprViewModel's StateFlow
     * passes it on and the sheet reopens.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    /**
     * Hash is 31 * title.hashCode() + subTitle.hashCode(), wrapping silently on Int overflow.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subTitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "GdprInfoBottomSheet(title=$title, subTitle=$subTitle)"
    }
}
