/*
 * Declares an empty final class that holds no members or methods.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

public final class TrainAddMethodsFragmentModule {
}
