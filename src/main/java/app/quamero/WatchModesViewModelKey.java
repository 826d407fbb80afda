package app.quamero;

public final class WatchModesViewModelKey implements d00.c_2 {
  public static String key() {
    // Derived on each call, so it always follows WatchModesViewModelClassName.
    return d00.b_2.c(WatchModesViewModelClassName.viewModelClassName());
  }
}
