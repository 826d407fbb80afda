package app.notification;

/**
 * Holds the fully qualified class name of the notification ViewModel.
 */
public final class Thv3NotificationViewModelName {

  public static String getViewModelClassName() {
    // Plain text, not checked against any class, so a rename or package move leaves it stale.
    return "com.galtaren.android.thv3.notification.Thv3NotificationViewModel";
  }
}
