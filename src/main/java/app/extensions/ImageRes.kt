/*
 * Maps each product color to its image resource id through a when expression with no else branch.
 */
package app.extensions

import app.product.ProductColor
import app.resources.ProductImageRes

fun ProductColor.getImageResId(): Int {
    return when (this) {
        ProductColor.BLACK -> ProductImageRes.BLACK
        ProductColor.SILVER -> ProductImageRes.SILVER
    }
}
