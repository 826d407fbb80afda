/*
 * Spaces the items of a grid RecyclerView. The first headerNum adapter positions are skipped, and
 * each remaining item's column sets left and right insets that share the spacing across spanCount
 * columns. Rows get vertical spacing, and isReverse swaps top and bottom for reversed layouts.
 */
package app.swipe

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val headerNum: Int,
    private val isReverse: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (-1) and header positions fall below zero and receive no offsets.
        val position = parent.getChildAdapterPosition(view) - headerNum // item position
        if (position >= 0) {
            val column = position % spanCount // item column

            if (includeEdge) {
                // Example: spanCount 3, spacing 12 gives left/right of 12/4, 8/8 and 4/12, so
                // every gap and both outer edges measure 12.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount

                if (position < spanCount) {
                    if (isReverse) {
                        outRect.bottom = spacing // item top
                    } else {
                        outRect.top = spacing // item top
                    }
                }

                if (isReverse) {
                    outRect.top = spacing // item bottom
                } else {
                    outRect.bottom = spacing // item bottom
                }
            } else {
                // With spanCount 3 and spacing 12 this gives 0/8, 4/4 and 8/0: inner gaps of 12
                // and no outer edges.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) {

                    if (isReverse) {
                        outRect.bottom = spacing // item top
                    } else {
                        outRect.top = spacing // item top
                    }
                }
            }
        } else {
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
        }
    }

}
