/*
 * Declares an empty final class with no fields or methods.
 */
package com.galtaren.android.thv3.pairing.service;

public final class PairingServiceConfig {
}
