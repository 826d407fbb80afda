package app.dradefen.state;

import providers.ClassNameKeys;
import providers.ViewModelKeyProvider;

public final class DradeFenAboutViewModelKey implements ViewModelKeyProvider {
  public static String getKey() {
    // The key is exactly the view model's fully qualified class name.
    return ClassNameKeys.checkNotNull(DradeFenAboutViewModelName.getClassName());
  }
}
