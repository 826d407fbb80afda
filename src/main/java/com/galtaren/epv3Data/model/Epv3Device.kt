/*
 * Immutable, serializable model of an earphone device that turns constructor values into read-only
 * views of the inherited Device properties. The mutable inherited properties throw on any
 * assignment, so a changed state needs a new instance, for example via copy. The sku picks a color
 * entry by prefix match, and that entry carries the gradient values used for drawing. The serial
 * number is read from whichever side serial is present.
 */
package com.galtaren.epv3Data.model

import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.model.DeviceType
import kotlinx.serialization.Serializable

@Serializable
data class Epv3Device(
    override val name: String,
    override val bleAddress: String,
    val postConnectionSerialNumberLeft: String? = null,
    val postConnectionSerialNumberRight: String? = null,
    val sku: String,
    private val immutableLastUseTimestamp: Long,
    private val immutableIsConnected: Boolean,
    val firmwareVersion: String? = null
) : Device(DeviceType.EARPHONES) {

    /**
     * Recomputed from sku on every read, so it always matches the current sku.
     */
    val epv3SkuColor: Epv3SkuColor
        get() = Epv3SkuColor.fromString(sku)

    override var isConnected: Boolean?
        get() = immutableIsConnected
        set(_) {
            // Any write throws; to change connection state, build a copy with a different
            // immutableIsConnected.
            throw IllegalAccessException("model is not mutable")
        }

    /**
     * Left is preferred over right: left null and right "R1" yields "R1". If both are null,
     * reading this throws, so read it only once a serial is set.
     */
    override val serialNumber: String
        get() = sequenceOf(
            postConnectionSerialNumberLeft,
            postConnectionSerialNumberRight
        ).firstOrNull { it != null } ?: throw IllegalAccessException("serialNumber is not known yet")

    override var lastUse: Long
        get() = immutableLastUseTimestamp
        set(_) {
            throw IllegalAccessException("model is not mutable")
        }

    /**
     * Each entry pairs a prefix looked up inside an sku with the rotations and colors used to draw
     * that variant.
     */
    enum class Epv3SkuColor(val serialPrefix: String, val epv3Gradient: Epv3Gradient) {
        BLACK(
            "QAB21",
            Epv3Gradient(
                gradientRotation = 315f,
                gradientRotationForBorder = 45f,
                gradientColors = listOf(0xFFCBCBCB.toInt(), 0xFF8ECBDD.toInt()),
                singleToneColor = 0xFF8ECBDD.toInt()
            )
        ),
        GOLDEN(
            "QAB22",
            Epv3Gradient(
                gradientRotation = 315f,
                gradientRotationForBorder = 45f,
                gradientColors = listOf(0xFFD59E4B.toInt(), 0xFFFACD85.toInt()),
                singleToneColor = 0xFFFACD85.toInt()
            )
        ),
        PINK(
            "QAB23",
            Epv3Gradient(
                gradientRotation = 315f,
                gradientRotationForBorder = 45f,
                gradientColors = listOf(0xFFF6DADE.toInt(), 0xFFF7BABF.toInt()),
                singleToneColor = 0xFFF6DADE.toInt()
            )
        ),
        RED(
            "QAB24",
            Epv3Gradient(
                gradientRotation = 315f,
                gradientRotationForBorder = 45f,
                gradientColors = listOf(0xFFFFCC99.toInt(), 0xFFC11414.toInt()),
                singleToneColor = 0xFFFFCC99.toInt()
            )
        ),
        COLORFUL1(
            "QAB25",
            Epv3Gradient(
                gradientRotation = 225f,
                gradientRotationForBorder = 315f,
                gradientColors = listOf(0xFF9D4CC3.toInt(), 0xFF65C5E2.toInt()),
                singleToneColor = 0xFF65C5E2.toInt()
            )
        ),
        SILVER(
            "QAB26",
            Epv3Gradient(
                gradientRotation = 315f,
                gradientRotationForBorder = 45f,
                gradientColors = listOf(0xFFCBCBCB.toInt(), 0xFF8ECBDD.toInt()),
                singleToneColor = 0xFF8ECBDD.toInt()
            )
        ),
        SUMMER(
            "QAB27",
            Epv3Gradient(
                gradientRotation = 225f,
                gradientRotationForBorder = 315f,
                gradientColors = listOf(0xFFF98E27.toInt(), 0xFFF61446.toInt()),
                singleToneColor = 0xFFF98E27.toInt()
            )
        ),
        ;

        companion object {
            /**
             * Matches case-insensitively anywhere in the string, checking entries in declaration
             * order and taking the first hit, so "xqab23" gives PINK. An sku with no known prefix
             * falls back to BLACK rather than failing.
             */
            fun fromString(skuString: String): Epv3SkuColor {
                return Epv3SkuColor.entries.firstOrNull { skuString.contains(it.serialPrefix, true) } ?: BLACK
            }
        }
    }

    /**
     * Plain value holder: the colors are Int values and the rotations are Float values, both
     * stored as given.
     */
    data class Epv3Gradient(
        val gradientRotation: Float,
        val gradientRotationForBorder: Float,
        val gradientColors: List<Int>,
        val singleToneColor: Int,
    )

    companion object {
        const val SERIAL_NUMBER_SKU_PREFIX_LENGTH = 6
    }
}
