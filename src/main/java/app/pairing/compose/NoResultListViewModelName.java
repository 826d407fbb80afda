package app.pairing.compose;

/**
 * Holds the class name of NoResultListViewModel.
 */
public final class NoResultListViewModelName {
  /**
   * Kept as a literal, so renaming the view model class does not update it.
   */
  public static String getViewModelClassName() {
    return "com.galtaren.android.pairing.fragment.NoResultListViewModel";
  }
}
