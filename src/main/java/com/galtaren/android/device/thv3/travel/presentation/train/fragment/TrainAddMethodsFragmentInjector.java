/*
 * Declares one method that receives a TrainAddMethodsFragment to be injected.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

public interface TrainAddMethodsFragmentInjector {

    void inject(TrainAddMethodsFragment fragment);
}
