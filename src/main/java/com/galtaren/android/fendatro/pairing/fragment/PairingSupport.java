/*
 * Declares an empty final class with no members of any kind.
 */
package com.galtaren.android.fendatro.pairing.fragment;

public final class PairingSupport {}
