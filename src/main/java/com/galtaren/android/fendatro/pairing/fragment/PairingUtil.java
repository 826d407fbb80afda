/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.galtaren.android.fendatro.pairing.fragment;

public final class PairingUtil {}
