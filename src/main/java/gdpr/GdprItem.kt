/*
 * Holds one row's key, texts, enabled flag and mutable checked state, compared by value across all
 * five fields.
 */
package gdpr

class GdprItem(
    val gdprKey: String,
    val title: String,
    val subTitle: String,
    val isEnabled: Boolean,
    var isChecked: Boolean
) {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is GdprItem && gdprKey == other.gdprKey && title == other.title && subTitle == other.subTitle && isEnabled == other.isEnabled && isChecked == other.isChecked)
    }

    /**
     * Combines the same five fields that equals compares, multiplying by 31 at each step, so equal
     * items share a hash; toggling isChecked changes it.
     */
    override fun hashCode(): Int {
        var result = gdprKey.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "GdprItem(gdprKey=$gdprKey, title=$title, subTitle=$subTitle, isEnabled=$isEnabled, isChecked=$isChecked)"
    }
}
