package gdpr

class GdprInfoBottomSheet(
    val title: String,
    val subTitle: String
) {
    override fun equals(other: Any?): Boolean {
        return false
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
