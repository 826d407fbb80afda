package app.pairing.compose;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the key for NoResultListViewModel, built from its class name.
 */
public final class NoResultListViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getViewModelKey();
  }

  /**
   * Computed on each call from the class name via Preconditions.checkNotNullFromProvides.
   */
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(NoResultListViewModelName.getViewModelClassName());
  }
}
