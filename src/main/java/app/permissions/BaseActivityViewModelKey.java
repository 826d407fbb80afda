/*
 * Exposes BaseActivityViewModelName's string as a Factory<String>; get delegates to getKey, which
 * rejects a null name.
 */
package app.permissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseActivityViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getKey();
  }

  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(BaseActivityViewModelName.getName());
  }
}
