package com.galtaren.android.settings

/**
 * Title and description shown in a permission bottom sheet.
 */
data class PermissionBottomSheetContent(
    val title: String,
    val description: String
)
