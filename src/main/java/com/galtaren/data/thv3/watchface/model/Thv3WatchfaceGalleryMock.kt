/*
 * Supplies a hard-coded list of watch face gallery entries that is built in memory, with no I/O.
 * Each call to get builds a new list of new mutable items, so a caller can flip isSelected or
 * isHidden, or replace config, without affecting later calls. Each entry has a string id, a
 * display name, a version, and a config map of named integer indexes. userConfigs stays null in
 * every entry.
 */
package com.galtaren.data.thv3.watchface.model

object Thv3WatchfaceGalleryMock {

    /**
     * Every property is a var, so items can be changed in place. Equals and hashCode come from all
     * eight properties, so changing a flag such as isSelected also changes the item's equality and
     * hash. This matters if items are held in a HashSet or used as map keys.
     */
    data class Thv3WatchfaceGalleryMockItem(
        var id: String,
        var name: String,
        var version: Int,
        var isNew: Boolean,
        var isSelected: Boolean = false,
        var isHidden: Boolean = false,
        var config: Map<String, Any>? = null,
        var userConfigs: List<Map<String, Any>>? = null
    )

    /**
     * Returns 15 items in a fixed order. Only the "style" entry has version 2, and the rest have
     * version 1. Each config map comes from mapOf, so it is read-only and holds Int values behind
     * the Map<String, Any> type. Readers must therefore cast a value before using it as a number.
     */
    fun get(): List<Thv3WatchfaceGalleryMockItem> {

        /**
         * Arguments are positional in declared order: id, name, version, isNew, isSelected,
         * isHidden, config and userConfigs. Every entry passes all three flags as false
         * explicitly, and the last two match their defaults. Key sets differ per entry, so a
         * reader must not assume a key exists. For example, "digital" has patternIndex 1 and
         * gradientIndex 6 but no backgroundIndex.
         */
        return listOf(
            Thv3WatchfaceGalleryMockItem(
                "canvas",
                "LV Canvas",
                1,
                false,
                false,
                false,
                mapOf(Pair("backgroundIndex", 2), Pair("timeIndex", 1)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "style",
                "LV Style",
                2,
                false,
                false,
                false,
                mapOf(
                    Pair("backgroundPatternIndex", 1),
                    Pair("color1Index", 14),
                    Pair("color2Index", 3),
                    Pair("foregroundPatternIndex", 1),
                    Pair("gradientIndex", 0),
                    Pair("timeDisplayIndex", 0)
                ),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "initials",
                "LV Initials",
                1,
                false,
                false,
                false,
                mapOf(Pair("fontIndex", 1), Pair("gradientIndex", 6)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "digital",
                "LV Digital",
                1,
                false,
                false,
                false,
                mapOf(Pair("patternIndex", 1), Pair("gradientIndex", 6)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "digital_hr",
                "LV Digital HR",
                1,
                false,
                false,
                false,
                mapOf(Pair("patternIndex", 1), Pair("gradientIndex", 9)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "lv24",
                "LV 24",
                1,
                false,
                false,
                false,
                mapOf(Pair("variantIndex", 11)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "viv3D",
                "Vivienne 3D",
                1,
                false,
                false,
                false,
                mapOf(Pair("gradientIndex", 1), Pair("vivienneIndex", 1)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "cny23",
                "Lunar New Year 23",
                1,
                false,
                false,
                false,
                mapOf(Pair("variantIndex", 0)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "cny",
                "CNY 22",
                1,
                false,
                false,
                false,
                mapOf(Pair("variantIndex", 5)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "valentine",
                "Valentine's day",
                1,
                false,
                false,
                false,
                mapOf(Pair("patternIndex", 1)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "canvas_ss22_men",
                "Day Break",
                1,
                false,
                false,
                false,
                mapOf(Pair("backgroundIndex", 1)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "canvas_ss22_women",
                "Spring In The City",
                1,
                false,
                false,
                false,
                mapOf(Pair("backgroundIndex", 1)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "cvd",
                "Vivienne Moon",
                1,
                false,
                false,
                false,
                mapOf(Pair("backgroundIndex", 1)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "holiday",
                "Vivienne Capsule",
                1,
                false,
                false,
                false,
                mapOf(Pair("backgroundIndex", 1)),
                null
            ),
            Thv3WatchfaceGalleryMockItem(
                "lady_b_dots",
                "LV x Kusama",
                1,
                false,
                false,
                false,
                mapOf(Pair("backgroundIndex", 3)),
                null
            )
        )
    }
}
