/*
 * Reads the watch's help arguments out of a navigation bundle and holds them.
 */
package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.galtaren.data.thv3.model.Thv3Device;

/** Arguments of the watch's help destination: the watch whose help is shown (required). */
public class Thv3DetailsHelpArgs implements NavArgs {
  private final Thv3Device device;

  private Thv3DetailsHelpArgs(Thv3Device device) {
    this.device = device;
  }

  @NonNull
  public static Thv3DetailsHelpArgs fromBundle(@NonNull Bundle bundle) {
    // The class loader is set before reading so that the bundle can rebuild the stored Thv3Device.
    bundle.setClassLoader(Thv3DetailsHelpArgs.class.getClassLoader());
    Thv3Device device = (Thv3Device) bundle.get("device");
    // A missing key and a null value both throw, so getDevice never returns null.
    if (device == null) {
      throw new IllegalArgumentException("Required argument \"device\" is missing or null.");
    }
    return new Thv3DetailsHelpArgs(device);
  }

  @NonNull
  public Thv3Device getDevice() {
    return device;
  }
}
