/*
 * Holds one watch face's id, version, name and flags, its integer config map, and optional user
 * configs and gradients, as one data record.
 */
package com.galtaren.data.thv3.watchface.configurator.model

import androidx.annotation.Keep
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3GradientCommDto

/**
 * Only isSelected is mutable. Config has no default, unlike the trailing nullable fields, so every
 * caller must pass it, even as null.
 */
@Keep
data class Thv3WatchfaceInfo(val id: String,
                             val version: Int,
                             val name: String,
                             var isSelected: Boolean,
                             val isNew: Boolean,
                             val isHidden: Boolean,
                             val config: Map<String, Int>?,
                             val userConfigs: List<Map<String, Int>>? = null,
                             val gradients: List<Thv3GradientCommDto>? = null,
                             val selectedGradient: Thv3GradientCommDto? = null)
