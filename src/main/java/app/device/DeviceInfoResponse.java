package app.device;

/**
 * A device's answer to an information request, which a {@link app.callbacks.DualCallback} hands to its listener.
 */
public class DeviceInfoResponse {
}
