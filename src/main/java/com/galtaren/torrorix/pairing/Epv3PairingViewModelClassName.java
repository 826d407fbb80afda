/*
 * Returns the fully qualified pairing view model class name as a fixed string.
 */
package com.galtaren.torrorix.pairing;

public final class Epv3PairingViewModelClassName {
    public static String getClassName() {
        return "com.galtaren.torrorix.pairing.Epv3PairingViewModel";
    }
}
