/*
 * Holds the state of a consent screen built from a fixed list of three items taken from string
 * resources, where the first item has an empty key and so never enters a saved map. toggleItem and
 * applyPreferences change the items in gdprItems and then refill the list published through
 * itemsState so Compose redraws. savePreferences turns the checked states into a key-to-Boolean
 * map, hands it to the saver and raises saveCompleted. infoState holds the bottom-sheet content,
 * or null when no sheet is shown.
 */
package com.galtaren.android.gdpr

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import com.galtaren.android.R
import gdpr.GdprInfoBottomSheet
import gdpr.GdprItem
import user.GdprPreferencesSaver
import logging.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * View model.
 */
class GdprViewModel(
    private val context: Context,
    private val saveGdprPreferencesUseCase: GdprPreferencesSaver,
) : ViewModel() {

    /**
     * Items state.
     */
    private var gdprItems = getInitialGdprItems(context)

    /**
     * The flow starts with its own copy of gdprItems, so clearing it leaves gdprItems whole. Updates
     * clear and refill that list instead of assigning a new value. Compose sees the snapshot change
     * while the StateFlow value stays the same instance.
     */
    private val _itemsState: MutableStateFlow<SnapshotStateList<GdprItem>> =
        MutableStateFlow(gdprItems.toMutableStateList())

    /**
     * Items state.
     */
    val itemsState: StateFlow<SnapshotStateList<GdprItem>> = _itemsState

    /**
     * The last map built by savePreferences or applyPreferences, holding only non-empty keys.
     */
    private var preferences: Map<String, Boolean> = mapOf()

    /**
     * Null means no sheet; the showInfo methods set it and hideInfo clears it.
     */
    private val _infoState: MutableStateFlow<GdprInfoBottomSheet?> = MutableStateFlow(null)

    /**
     * Info state.
     */
    val infoState: StateFlow<GdprInfoBottomSheet?> = _infoState

    /**
     * Set to true once savePreferences has handed the map to the saver.
     */
    private val _saveCompleted: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val saveCompleted: StateFlow<Boolean> = _saveCompleted

    /**
     * Toggle [gdprItemIndex] item.
     */
    fun toggleItem(gdprItemIndex: Int) {
        AppLogger.log("checkGdprItem: ${"gdprItemIndex" to gdprItemIndex}")

        // The index follows the order of getInitialGdprItems; an out-of-range index throws.
        val item = gdprItems[gdprItemIndex]
        // For an item with isEnabled false, the toggle is ignored and the published list is left
        // as it is.
        if (item.isEnabled) {
            item.isChecked = !item.isChecked
            // The published list holds the same item objects, so clearing and refilling it is what
            // makes Compose notice the changed checked state.
            _itemsState.value.clear()
            _itemsState.value.addAll(gdprItems)
        }
    }

    /**
     * Hide detail info.
     */
    fun hideInfo() {
        AppLogger.log("hideInfo")
        _infoState.value = null
    }

    /**
     * Save current preferences.
     */
    fun savePreferences() {
        // Only non-empty keys are kept, each with its item's checked state as its switch shows it.
        preferences = gdprItems.filter { it.gdprKey.isNotEmpty() }
            .associate { it.gdprKey to it.isChecked }

        AppLogger.log("saveGdprPreferences: ${"currentGdprPreferences" to preferences}")

        saveGdprPreferencesUseCase.saveGdprPreferences(preferences)
        _saveCompleted.value = true
    }

    /**
     * Show detail info.
     */
    fun showInfoForIndex(index: Int) {
        AppLogger.log("showInfoForIndex: ${"gdprItemIndex" to index}")
        // The same index rules as toggleItem apply; the sheet shows this item's own title and
        // subtitle.
        val item = gdprItems[index]
        _infoState.value = GdprInfoBottomSheet(
            title = item.title,
            subTitle = item.subTitle,
        )
    }

    /**
     * Show info with detail info title.
     */
    fun showInfoForTitle() {
        AppLogger.log("showInfoForTitle")
        _infoState.value = GdprInfoBottomSheet(
            title = context.getString(R.string.legal_contact_cta),
            subTitle = context.getString(R.string.gdpr_introduction_text),
        )
    }

    /**
     * Apply stored preferences.
     */
    fun applyPreferences(currentGdprPreferences: Map<String, Boolean>) {
        AppLogger.log("setCurrentPreferences: ${"currentGdprPreferences" to currentGdprPreferences}")

        // Each item takes its stored choice, in place; an item with none stored is checked.
        gdprItems = gdprItems.map { it.apply { isChecked = currentGdprPreferences[gdprKey] ?: true } }.toMutableStateList()

        // With an empty map, every item was checked above, so the fallback maps every key to true,
        // and preferences ends as GDPR_ANALYTICS_ITEM and GDPR_SALESFORCE_ITEM both true.
        var gdprPreferencesToUse = currentGdprPreferences
        if (gdprPreferencesToUse.isEmpty()) {
            AppLogger.log("setCurrentPreferences, currentGdprPreferences is empty, using getInitialGdprItems instead")
            gdprPreferencesToUse =
                gdprItems.associate { gdprItem -> gdprItem.gdprKey to gdprItem.isChecked }
        }

        AppLogger.log("setCurrentPreferences: ${"gdprPreferencesToUse" to gdprPreferencesToUse}")
        // Only non-empty keys are kept, and a key missing from gdprPreferencesToUse is recorded as
        // false.
        preferences = gdprItems.map { it.gdprKey }
            .filter { it.isNotEmpty() }
            .associateWith { gdprPreferencesToUse[it] ?: false }

        // gdprItems now refers to a new list that the flow does not hold, so the published list is
        // refilled with the updated items.
        _itemsState.value.clear()
        _itemsState.value.addAll(gdprItems)
    }

    companion object {
        /**
         * Builds a fresh list on each call, and its order is the index order used by toggleItem
         * and showInfoForIndex.
         */
        fun getInitialGdprItems(context: Context): SnapshotStateList<GdprItem> = mutableStateListOf(
            GdprItem(
                gdprKey = "",
                title = context.getString(R.string.gdpr_title_paragraph_1),
                subTitle = context.getString(R.string.gdpr_content_paragraph_1),
                isChecked = false,
                isEnabled = true,
            ),
            GdprItem(
                gdprKey = "GDPR_ANALYTICS_ITEM",
                title = context.getString(R.string.gdpr_title_paragraph_2),
                subTitle = context.getString(R.string.gdpr_content_paragraph_2),
                isChecked = true,
                isEnabled = true,
            ),
            GdprItem(
                gdprKey = "GDPR_SALESFORCE_ITEM",
                title = context.getString(R.string.gdpr_title_paragraph_3),
                subTitle = context.getString(R.string.gdpr_content_paragraph_3),
                isChecked = true,
                isEnabled = true,
            )
        )
    }
}
