/*
 * Dagger factory that supplies the pairing view model's class name as a string key; get and the
 * static method return the same value.
 */
package com.galtaren.torrorix.pairing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Epv3PairingViewModelKeyProvider implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

  public static String getViewModelKey() {
    // Throws if the provided value were null, which this constant string never is.
    return Preconditions.checkNotNullFromProvides(Epv3PairingViewModelClassName.getClassName());
  }
}
