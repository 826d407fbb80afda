/*
 * Provides a fixed class-name string as an injection key, and rejects a null from the name source.
 */
package hotel.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HotelSearchViewModelKey implements Factory {
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(HotelSearchViewModelName.getClassName());
  }

  @Override
  public Object get() {
    return getKey();
  }
}
