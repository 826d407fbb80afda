package hotel.search;

import providers.ClassNameKeys;
import providers.ViewModelKeyProvider;

public final class HotelSearchViewModelKey implements ViewModelKeyProvider {
  public static String getKey() {
    // The key is exactly the view model's fully qualified class name.
    return ClassNameKeys.checkNotNull(HotelSearchViewModelName.getClassName());
  }
}
