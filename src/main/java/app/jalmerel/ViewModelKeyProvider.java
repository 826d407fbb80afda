package app.jalmerel;

import providers.ClassNameKeys;
import providers.KeyFactory;

/**
 * Provides the view model injection key.
 */
public final class ViewModelKeyProvider implements KeyFactory {

  /**
   * The key is derived from the class name in ViewModelNames, so the two must change together.
   */
  public static String getViewModelKey() {
        return ClassNameKeys.getKey(ViewModelNames.getViewModelClassName());
  }
}
