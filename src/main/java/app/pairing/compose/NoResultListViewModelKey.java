package app.pairing.compose;

/**
 * Provides the key for NoResultListViewModel, built from its class name.
 */
public final class NoResultListViewModelKey implements d00.c_2 {
  /**
   * Computed on each call from the class name via d00.b_2.c.
   */
  public static String getViewModelKey() {
    return d00.b_2.c(NoResultListViewModelName.getViewModelClassName());
  }
}
