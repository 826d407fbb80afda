package com.galtaren.android.settings

/**
 * Title and description shown in a permission bottom sheet.
 */
private data class Thv3SettingsPermissionBottomSheetContent(
    val title: String,
    val description: String
)
