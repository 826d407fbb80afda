/*
 * Declares an empty final class with no fields or methods.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

public final class TrainFragmentMarker {
}
