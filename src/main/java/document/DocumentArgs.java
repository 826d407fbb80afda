/*
 * Reads the speaker help screen's argument from a Bundle. fromBundle is the only way to build an
 * instance, and it throws when the device is absent.
 */
package document;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.galtaren.data.fendatro.model.DrateRoDevice;

/**
 * Navigation arguments of the Horizon speaker's help screen: the required "speakerdevice".
 */
public class DocumentArgs implements NavArgs {
    private final DrateRoDevice speakerDevice;

    private DocumentArgs(DrateRoDevice speakerDevice) {
        this.speakerDevice = speakerDevice;
    }

    public static DocumentArgs fromBundle(Bundle bundle) {
        // Set before the read so that DrateRoDevice can be deserialized with this class's loader.
        bundle.setClassLoader(DocumentArgs.class.getClassLoader());
        DrateRoDevice speakerDevice = (DrateRoDevice) bundle.getSerializable("speakerdevice");
        // A missing key and a stored null both end here.
        if (speakerDevice == null) {
            throw new IllegalArgumentException("Required argument \"speakerdevice\" is missing and does not have an android:defaultValue");
        }
        return new DocumentArgs(speakerDevice);
    }

    public DrateRoDevice getDevice() {
        return speakerDevice;
    }
}
