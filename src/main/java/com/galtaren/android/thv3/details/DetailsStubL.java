/*
 * An empty final class with no members, state or behavior.
 */
package com.galtaren.android.thv3.details;

public final class DetailsStubL {}
