/*
 * Holds no members, so the final class declares nothing to call.
 */
package com.galtaren.android.thv3.pairing.service;

public final class PairingServiceUtils {

}
