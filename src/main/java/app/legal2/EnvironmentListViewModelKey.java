/*
 * Supplies EnvironmentListViewModelName's string as a key, which checkNotNullFromProvides rejects
 * if null; get only delegates to getKey.
 */
package app.legal2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentListViewModelKey implements Factory {
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(EnvironmentListViewModelName.getName());
  }

  @Override
  public Object get() {
    return getKey();
  }
}
