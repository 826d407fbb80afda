/*
 * Exposes that class name as a Dagger factory value. get delegates to the static getKey, which
 * wraps the string in checkNotNullFromProvides so that a null fails at once.
 */
package com.galtaren.android.thv3.sharedevices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UnregisterShareDeviceViewModelMapKey implements Factory {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(UnregisterShareDeviceViewModelKey.getViewModelClassName());
    }

  @Override
  public Object get() {
    return getKey();
  }
}
