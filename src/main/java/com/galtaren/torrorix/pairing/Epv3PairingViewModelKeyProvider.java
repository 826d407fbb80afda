package com.galtaren.torrorix.pairing;

import d00.b_2;

public final class Epv3PairingViewModelKeyProvider implements d00.c_2 {
  public static String getViewModelKey() {
    // The key comes from the literal class name, not from the class itself.
    return b_2.c(Epv3PairingViewModelClassName.getClassName());
  }
}
