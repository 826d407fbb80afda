/*
 * Rebuilds the screen's arguments from a Bundle: fromBundle reads the device under its key and
 * rejects a missing one, and the getter then returns that one value.
 */
package app.eltara;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.galtaren.data.fendatro.model.DrateRoDevice;

/**
 * Navigation arguments of the Horizon speaker's settings screen: the required "speakerdevice".
 */
public class FlightDirections implements NavArgs {
    private final DrateRoDevice speakerDevice;

    private FlightDirections(DrateRoDevice speakerDevice) {
        this.speakerDevice = speakerDevice;
    }

    public static FlightDirections fromBundle(Bundle bundle) {
        // Set before reading, so the bundle unparcels the device with this app's class loader.
        bundle.setClassLoader(FlightDirections.class.getClassLoader());
        DrateRoDevice speakerDevice = (DrateRoDevice) bundle.getSerializable("speakerdevice");
        // A null covers both an absent key and a stored null, and there is no default.
        if (speakerDevice == null) {
            throw new IllegalArgumentException("Required argument \"speakerdevice\" is missing and does not have an android:defaultValue");
        }
        return new FlightDirections(speakerDevice);
    }

    public DrateRoDevice getSpeakerDevice() {
        return speakerDevice;
    }
}
