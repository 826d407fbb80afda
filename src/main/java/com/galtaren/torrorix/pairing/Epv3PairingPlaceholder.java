/*
 * Declares an empty final class with no fields or methods.
 */
package com.galtaren.torrorix.pairing;

public final class Epv3PairingPlaceholder {
}
