/*
 * Declares an empty final class with no fields or methods.
 */
package com.galtaren.android.thv3.security;

public final class Thv3SecurityDirectionsBase {
}
