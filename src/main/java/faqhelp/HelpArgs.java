/*
 * Reads the help destination's two arguments from a navigation bundle and holds them unchanged.
 * The constructor is private, so fromBundle is the only way to build an instance.
 */
package faqhelp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.galtaren.epv3Data.model.Epv3Device;

/**
 * Arguments of the earphones' help destination, as Epv3DetailsDirections.ActionOpenEpv3Help puts
 * them: the earphones and their firmware version (both required).
 */
public class HelpArgs implements NavArgs {
  private final Epv3Device device;
  private final String currentFirmwareVersion;

  private HelpArgs(Epv3Device device, String currentFirmwareVersion) {
    this.device = device;
    this.currentFirmwareVersion = currentFirmwareVersion;
  }

  @NonNull
  public static HelpArgs fromBundle(@NonNull Bundle bundle) {
    // The class loader is set before reading, so the bundle can rebuild the device object from the
    // app's own classes.
    bundle.setClassLoader(HelpArgs.class.getClassLoader());
    Epv3Device device = (Epv3Device) bundle.get("device");
    String currentFirmwareVersion = bundle.getString("currentFirmwareVersion");
    // Both arguments must be present. A bundle lacking either one fails here with
    // IllegalArgumentException rather than later on the screen.
    if (device == null || currentFirmwareVersion == null) {
      throw new IllegalArgumentException("Required argument \"device\" or \"currentFirmwareVersion\" is missing or null.");
    }
    return new HelpArgs(device, currentFirmwareVersion);
  }

  @NonNull
  public Epv3Device getDevice() {
    return device;
  }

  @NonNull
  public String getCurrentFirmwareVersion() {
    return currentFirmwareVersion;
  }
}
