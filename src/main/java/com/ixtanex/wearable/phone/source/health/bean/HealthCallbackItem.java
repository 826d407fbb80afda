/*
 * Keeps a DeviceFeatureManager.HealthCallback together with a numeric id. Both fields are mutable,
 * and nothing checks for a null callback or for ids that repeat.
 */
package com.ixtanex.wearable.phone.source.health.bean;

import wearable.manager.DeviceFeatureManager;

public class HealthCallbackItem {
    private long id;
    private DeviceFeatureManager.HealthCallback callback;

    public HealthCallbackItem(long id, DeviceFeatureManager.HealthCallback callback) {
        this.id = id;
        this.callback = callback;
    }

    public DeviceFeatureManager.HealthCallback getCallback() {
        return callback;
    }

    public long getId() {
        return id;
    }

    public void setCallback(DeviceFeatureManager.HealthCallback callback) {
        this.callback = callback;
    }

    public void setId(long id) {
        this.id = id;
    }
}
