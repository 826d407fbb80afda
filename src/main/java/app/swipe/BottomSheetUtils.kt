package app.swipe

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Expand this bottom sheet [Dialog] on the whole screen.
 * @param shouldExpand Flag handed to the sheet's behavior before it is expanded.
 */
fun Dialog.expandBottomSheet(shouldExpand: Boolean) {
    // Throws if the receiver is not a BottomSheetDialog, or if the sheet view is missing or not a
    // FrameLayout.
    val bottomSheet =
        (this as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
    val behavior = BottomSheetBehavior.from(bottomSheet)
    behavior.isDraggable = shouldExpand
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
    behavior.skipCollapsed = true
}

/**
 * Add setOnShowListener to expand this bottom sheet [Dialog] once it is shown.
 * @param expand Flag handed to [expandBottomSheet] when the dialog is shown.
 */
fun Dialog.onShowFullyOpenBottomSheet(expand: Boolean) {
    // Replaces any show listener set earlier on this dialog.
    setOnShowListener { expandBottomSheet(expand) }
}
