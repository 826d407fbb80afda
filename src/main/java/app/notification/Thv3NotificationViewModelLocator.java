package app.notification;

import d00.c_2;

public final class Thv3NotificationViewModelLocator implements c_2 {

  /**
   * Adds no logic; the result comes entirely from d00.b_2.c applied to the fixed class-name
   * string.
   */
  public static String lookupViewModelName() {
    return d00.b_2.c(Thv3NotificationViewModelName.getViewModelClassName());
  }
}
