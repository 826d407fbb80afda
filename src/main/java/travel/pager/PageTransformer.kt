/*
 * Applies a spacing and fade effect to ViewPager2 pages. Each page is shifted along the pager's
 * orientation in proportion to its position, and it grows more transparent the further it is from
 * the center.
 */
package travel.pager

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class PageTransformer(
    private val marginPx: Int = (8 * Resources.getSystem().displayMetrics.density).toInt(),
    private val minAlpha: Float = 0.5f
) : ViewPager2.PageTransformer {

    /**
     * ViewPager2 hosts its pages inside an internal RecyclerView, so the pager is the page's
     * grandparent. A page attached any other way fails a check with IllegalStateException.
     */
    private fun findParentPager(page: View): ViewPager2 {
        val parent = page.parent
        check(parent is RecyclerView) { "Expected RecyclerView parent" }

        val parentPager = parent.parent as? ViewPager2
        checkNotNull(parentPager) { "Expected the page view to be managed by a ViewPager2 instance" }

        return parentPager
    }

    override fun transformPage(page: View, pos: Float) {
        val viewPager = findParentPager(page)
        // pos is 0 for the centered page and ±1 for its neighbours, so with the default margin a
        // neighbour shifts by 8dp worth of pixels.
        val offset = pos * marginPx
        if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.translationX = offset
        } else {
            page.translationY = offset
        }
        // With minAlpha 0.5, pos 0 gives alpha 1 and pos ±1 gives 0.5. Beyond ±1 the value drops
        // below minAlpha, for example 0.25 at pos 1.5.
        page.alpha = minAlpha + (1 - abs(pos)) * (1f - minAlpha)
    }
}
