/*
 * Dagger factory that provides the city search view model's class name as a key. getKey fails if
 * the name is null, and get returns the same string.
 */
package app.travel.keys;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CitySearchViewModelKey implements Factory {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(CitySearchViewModelClassName.getClassName());
    }

  @Override
  public Object get() {
    return getKey();
  }
}
