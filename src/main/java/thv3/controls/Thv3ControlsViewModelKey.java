/*
 * Exposes the controls view model's fully qualified class name as a null-checked Dagger String
 * binding.
 */
package thv3.controls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Thv3ControlsViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

    public static String viewModelKey() {
       return Preconditions.checkNotNullFromProvides(Thv3ControlsViewModelName.viewModelClassName());
    }
}
