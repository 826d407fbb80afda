/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

public final class TravelFragmentStubTwo {

}
