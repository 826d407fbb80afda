// Stands in for the IoT controller SDK's base of the per-resource state holders (SDK core not served anywhere).
package com.qualcomm.qti.iotcontrollersdk.model.allplay.state;

public abstract class ResourceState {
}
