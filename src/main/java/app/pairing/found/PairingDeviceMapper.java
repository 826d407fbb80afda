/*
 * Turns a scanned device into the navigation action that starts configuration, by passing it
 * straight to the directions helper.
 */
package app.pairing.found;

import com.galtaren.data.thv3.model.Thv3Device;

import app.di.StartConfigurationDirections;

public class PairingDeviceMapper {
    public static StartConfigurationDirections.ActionStartConfiguration createPairingConfig(Thv3Device device) {
        return StartConfigurationDirections.startConfigurationFrom(device);
    }
}
