package app.notification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Thv3NotificationViewModelLocator implements Factory<String> {
  @Override
  public String get() {
    return lookupViewModelName();
  }


  /**
   * Adds no logic; the result comes entirely from Preconditions.checkNotNullFromProvides applied to the fixed class-name
   * string.
   */
  public static String lookupViewModelName() {
    return Preconditions.checkNotNullFromProvides(Thv3NotificationViewModelName.getViewModelClassName());
  }
}
