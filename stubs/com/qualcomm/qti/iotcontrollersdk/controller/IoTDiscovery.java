// Stands in for the IoT controller SDK's device discovery over IoTivity (SDK core not served anywhere).
package com.qualcomm.qti.iotcontrollersdk.controller;

import org.iotivity.base.OcPlatform;

import java.util.ArrayList;
import java.util.List;

public class IoTDiscovery {
    private static IoTDiscovery instance;

    public static synchronized IoTDiscovery getInstance() {
        if (instance == null) instance = new IoTDiscovery();
        return instance;
    }

    /** Hosts that serve a resource of any of these device types. */
    public List<String> discover(List<String> deviceTypes) {
        List<String> hosts = new ArrayList<>();
        for (String type : deviceTypes) {
            for (String host : OcPlatform.findResource(type)) if (!hosts.contains(host)) hosts.add(host);
        }
        return hosts;
    }
}
