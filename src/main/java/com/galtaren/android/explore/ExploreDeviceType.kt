/*
 * The four device types that an ExploreDeviceItem or the selection callback can carry.
 */
package com.galtaren.android.explore

enum class ExploreDeviceType {
    Thv3Watch,
    P15DrateRo,
    Epv3,
    DradeFen,
}
