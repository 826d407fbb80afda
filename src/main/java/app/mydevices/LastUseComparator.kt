package app.mydevices

import com.galtaren.data.common.model.DeviceItem

// Orders devices by last use, most recent first.
internal class LastUseComparator : Comparator<DeviceItem> {
    override fun compare(o1: DeviceItem, o2: DeviceItem): Int {
        // Arguments are swapped for newest first; compareValues ranks null lowest, so items
        // without a device or lastUse go last.
        return compareValues(o2.device?.lastUse, o1.device?.lastUse)
    }
}
