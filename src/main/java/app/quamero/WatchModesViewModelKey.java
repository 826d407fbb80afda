/*
 * Dagger factory that returns the view model class-name string after a not-null check from
 * Dagger's provides preconditions.
 */
package app.quamero;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchModesViewModelKey implements Factory<String> {
    @Override
    public String get() {
        return key();
    }

  public static String key() {
    return Preconditions.checkNotNullFromProvides(WatchModesViewModelClassName.viewModelClassName());
  }
}
