package com.lv.bt.enums.value

/**
 * A setting value for one device entry, found by MAC address, with paired, remove and enable
 * flags.
 */
data class ConnectedDeviceSetValue(var isPaired:Boolean, var macAddress: ByteArray, var isRemove:Boolean, var enable:Boolean): SettingValue {
    // Compares the MAC address by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and objects of any other class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as ConnectedDeviceSetValue

        if (isPaired != other.isPaired) return false
        // The generated data-class equals would compare array references, so equal MAC bytes in
        // separate arrays would not match.
        if (!macAddress.contentEquals(other.macAddress)) return false
        if (isRemove != other.isRemove) return false
        return enable == other.enable
    }

    /**
     * Uses contentHashCode so that values equal by content also hash alike in sets and maps.
     */
    override fun hashCode(): Int {
        var result = isPaired.hashCode()
        result = 31 * result + macAddress.contentHashCode()
        result = 31 * result + isRemove.hashCode()
        result = 31 * result + enable.hashCode()
        return result
    }
}
