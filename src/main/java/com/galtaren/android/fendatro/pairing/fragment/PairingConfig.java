/*
 * Declares an empty final class with no fields or methods.
 */
package com.galtaren.android.fendatro.pairing.fragment;

public final class PairingConfig {}
