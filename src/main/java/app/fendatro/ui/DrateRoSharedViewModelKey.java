package app.fendatro.ui;

import providers.ClassNameKeys;
import providers.ViewModelKeyProvider;

public final class DrateRoSharedViewModelKey implements ViewModelKeyProvider {
  public static String getKey() {
    // The key is exactly the view model's fully qualified class name.
    return ClassNameKeys.checkNotNull(DrateRoSharedViewModelName.getClassName());
  }
}
