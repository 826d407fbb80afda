/*
 * Product variants, each with an identifier, a color and a readable code.
 */
package app.tws

enum class Sku(val skuID: String?, val color: String, val readableSku: String) {
    SILVER("00", "SILVER", "QAE000"), BROWN("01", "BROWN", "QAE010"), COPPER(
        "02", "COPPER", "QAE020"
    ),
    DAMO("03", "DAMO", "QAE030"),

    SILVER_WITHOUT_ADAPTER("04", "SILVER", "QAE001"),
    COPPER_WITHOUT_ADAPTER("05", "COPPER", "QAE021"),
    DAMO_WITHOUT_ADAPTER("06", "DAMO", "QAE031"),
    UNKNOWN(null, "UNKNOWN", "QAE000");

    companion object {
        fun fromIdentifier(id: String?): Sku {
            // Matches either the identifier or the color, taking the first hit in declaration
            // order; "SILVER" gives SILVER, not SILVER_WITHOUT_ADAPTER, and no match gives
            // UNKNOWN.
            return entries.find { it.skuID == id || it.color == id } ?: UNKNOWN
        }
    }
}
