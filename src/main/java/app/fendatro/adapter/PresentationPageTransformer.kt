package app.fendatro.adapter

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Pulls the pages beside the current one in, so that [offsetPx] of each shows at the pager's
 * edges, [pageMarginPx] apart from the current page.
 */
class PresentationPageTransformer(
    private val pageMarginPx: Int,
    private val offsetPx: Int,
) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * (2 * offsetPx + pageMarginPx)
    }
}
