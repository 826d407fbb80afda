/*
 * Maps product colours to SKU codes and back.
 */
package app.product

enum class ProductColor(val skuStringValue: String) {
    BLACK("QAC000"),
    SILVER("QAC010");

    companion object {
        fun fromSkuStringValue(stringValue: String?): ProductColor {
            // Unknown or null SKU values fall back to BLACK rather than failing.
            return when {
                stringValue == BLACK.skuStringValue -> BLACK
                stringValue == SILVER.skuStringValue -> SILVER
                else -> BLACK
            }
        }
    }
}
