/*
 * Listens for discovery results and appends only connected devices and single MD devices to a list
 * the caller owns, so the caller reads its results from its own list.
 */
package com.lv.bt.core

import com.qualcomm.qti.gaiaclient.core.repository.discovery.DiscoveryRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.discovery.FoundDevice

/**
 * Collect discovery callbacks and accumulate found devices.
 */
internal class FoundDeviceCollector(
    private val foundDeviceList: MutableList<FoundDevice>
) : DiscoveryRepositoryImpl.DiscoveryListener {
    /**
     * Discovery and paired results are ignored.
     */
    override fun onFoundDiscovery(list: MutableList<FoundDevice>?) {
    }

    override fun onFoundPaired(list: MutableList<FoundDevice>?) {
    }

    override fun onFoundConnected(list: MutableList<FoundDevice>?) {
        // A null list is skipped, and duplicates are not filtered, so a device reported twice is
        // added twice.
        list?.let { foundDeviceList.addAll(it) }
    }

    override fun onFoundMDDevice(device: FoundDevice?) {
        device?.let { foundDeviceList.add(it) }
    }
}
