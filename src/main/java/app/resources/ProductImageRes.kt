package app.resources

import com.galtaren.android.R

/**
 * Product picture for each colour, named after the colour's SKU value (QAC000, QAC010).
 */
object ProductImageRes {
    val BLACK: Int = R.drawable.sku_qac_000
    val SILVER: Int = R.drawable.sku_qac_010
}
