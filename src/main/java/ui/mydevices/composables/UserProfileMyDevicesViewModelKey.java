/*
 * Exposes the my-devices view model's class name as a null-checked key; the raw Factory type makes
 * get return Object.
 */
package ui.mydevices.composables;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileMyDevicesViewModelKey implements Factory {
    public static String viewModelKey() {
       return Preconditions.checkNotNullFromProvides(UserProfileMyDevicesViewModelName.viewModelClassName());
    }

  @Override
  public Object get() {
    return viewModelKey();
  }
}
