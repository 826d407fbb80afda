// Stands in for the IoT controller SDK's service: runs the stack, keeps the discovered devices (SDK core not served anywhere).
package com.qualcomm.qti.iotcontrollersdk.controller;

import android.content.Context;

import com.qualcomm.qti.iotcontrollersdk.repository.IoTDevice;

import org.iotivity.base.OcException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IoTService {
    public interface DeviceListener {
        void onDeviceAdded(IoTDevice device);
    }

    private static IoTService instance;

    private final List<String> deviceTypes;
    private final IoTDiscovery discovery;
    private final Map<String, IoTDevice> devices = new LinkedHashMap<>();
    private final List<DeviceListener> deviceListeners = new CopyOnWriteArrayList<>();
    private boolean running;

    private IoTService(List<String> deviceTypes, IoTDiscovery discovery) {
        this.deviceTypes = new ArrayList<>(deviceTypes);
        this.discovery = discovery;
    }

    public static synchronized void init(List<String> deviceTypes, IoTDiscovery discovery) {
        if (instance == null) instance = new IoTService(deviceTypes, discovery);
    }

    public static synchronized IoTService getInstance() {
        if (instance == null) throw new IllegalStateException("IoTService.init was not called");
        return instance;
    }

    public synchronized void start(Context context) {
        running = true;
    }

    public synchronized void stopStack() {
        running = false;
        devices.clear();
    }

    public void addDeviceListener(DeviceListener listener) { deviceListeners.add(listener); }

    public void removeDeviceListener(DeviceListener listener) { deviceListeners.remove(listener); }

    /** Discovers again while the stack runs: new hosts are added, known ones re-read, hosts that left are dropped. */
    public List<IoTDevice> getAllDevices() {
        List<IoTDevice> added = new ArrayList<>();
        List<IoTDevice> all;
        synchronized (this) {
            if (!running) return new ArrayList<>();
            List<String> hosts = discovery.discover(deviceTypes);
            devices.keySet().retainAll(hosts);
            for (String host : hosts) {
                if (devices.containsKey(host)) {
                    try {
                        devices.get(host).refresh();
                    } catch (OcException ignored) {
                        // keeps the last state it read
                    }
                    continue;
                }
                try {
                    IoTDevice device = new IoTDevice(host);
                    devices.put(host, device);
                    added.add(device);
                } catch (OcException ignored) {
                    // not answering yet: found again on the next discovery
                }
            }
            all = new ArrayList<>(devices.values());
        }
        for (IoTDevice device : added) for (DeviceListener l : deviceListeners) l.onDeviceAdded(device);
        return all;
    }
}
