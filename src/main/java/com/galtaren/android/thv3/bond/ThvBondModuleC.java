/*
 * Empty final class with no fields or methods; it holds no behavior.
 */
package com.galtaren.android.thv3.bond;

public final class ThvBondModuleC {
}
