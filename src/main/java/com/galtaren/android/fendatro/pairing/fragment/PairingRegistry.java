/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.galtaren.android.fendatro.pairing.fragment;

public final class PairingRegistry {}
