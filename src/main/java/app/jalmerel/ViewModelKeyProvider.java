/*
 * Supplies the class name from ViewModelNames as a Factory value, and getViewModelKey rejects a
 * null name through checkNotNullFromProvides before returning it.
 */
package app.jalmerel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the view model injection key.
 */
public final class ViewModelKeyProvider implements Factory {

  public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(ViewModelNames.getViewModelClassName());
  }

    @Override
    public Object get() {
        return getViewModelKey();
    }
}
