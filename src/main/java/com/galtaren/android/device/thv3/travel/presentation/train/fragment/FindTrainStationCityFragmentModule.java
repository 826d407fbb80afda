/*
 * Declares an empty final class with no members or methods.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

public final class FindTrainStationCityFragmentModule {
}
