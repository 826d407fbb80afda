/*
 * Category and model identifiers for connected objects. Each model string is its category string
 * followed by "|model:" and a name. EPV3 and the mini speaker share "category:all", so the
 * category alone cannot tell them apart.
 */
package com.galtaren.android.arch.domain.values

object ConnectedObjectValues {
    // Objects categories
    const val CONNECTED_OBJECT_CATEGORY_THV3 = "category:watch"
    const val CONNECTED_OBJECT_CATEGORY_EPV3 = "category:all"
    const val CONNECTED_OBJECT_CATEGORY_HORIZON_SPEAKER = "category:speaker"
    const val CONNECTED_OBJECT_CATEGORY_MINI_SPEAKER = "category:all"

    // Objects models
    const val CONNECTED_OBJECT_MODEL_THV3 = "category:watch|model:tambour_horizon_watch_v3"
    const val CONNECTED_OBJECT_MODEL_EPV3 = "category:all|model:epv3"
    const val CONNECTED_OBJECT_MODEL_HORIZON_SPEAKER =
        "category:speaker|model:louis_vuitton_horizon_speaker"
    const val CONNECTED_OBJECT_MODEL_MINI_SPEAKER =
        "category:all|model:lv_nanogram_speaker"
}
