/*
 * Declares a final class with no members, so it holds no bindings or state of its own.
 */
package com.galtaren.android.thv3.wifisharing;

public final class WifiSharingModule {
}
